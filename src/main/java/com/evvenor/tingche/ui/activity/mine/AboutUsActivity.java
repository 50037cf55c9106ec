/*
 * Shows the about screen: the app version and name, plus rows that open the user agreement,
 * privacy and disclaimer screens. onCreate calls initTitleView before initView, because initView
 * writes the title into tv_main_title.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.VersionHelper;

public class AboutUsActivity extends DSBaseActivity {
    private TextView tv_version;
    private RelativeLayout rl_check_update;
    private TextView tv_app_name;
    private RelativeLayout rl_service_tiaokuan;
    private RelativeLayout rl_service_privacy;
    private RelativeLayout rl_disclaimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_about);
        initTitleView();
        initView();
    }

    /**
     * Reads the version name through VersionHelper and sets this activity as the click listener of
     * each row; onViewClick then picks the action by view id.
     */
    private void initView() {
        tv_main_title.setText("关于我们");
        tv_version = findViewById(R.id.tv_version);
        tv_version.setText(VersionHelper.getVerName(this));
        rl_check_update = findViewById(R.id.rl_check_update);
        rl_check_update.setOnClickListener(this);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_app_name.setText(getString(R.string.app_name));
        rl_service_tiaokuan = findViewById(R.id.rl_service_tiaokuan);
        rl_service_tiaokuan.setOnClickListener(this);
        rl_service_privacy = findViewById(R.id.rl_service_privacy);
        rl_service_privacy.setOnClickListener(this);
        rl_disclaimer = findViewById(R.id.rl_disclaimer);
        rl_disclaimer.setOnClickListener(this);

    }

    /**
     * Each row id starts its own activity, and img_back from the title bar closes this screen; ids
     * not listed fall through with no action.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_service_tiaokuan:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.rl_service_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.rl_disclaimer:
                startActivity(new Intent(this, DisclaimerActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
