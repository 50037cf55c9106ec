/*
 * A screen that shows a fixed notice text and a back button under a title chosen from an integer
 * passed in the launching Intent. onCreate builds the layout and then sets the title; the back
 * button's click is handled in onViewClick, which closes the screen.
 */
package com.evvenor.tingche.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.LanguageUtil;

/**
 * 共通类
 */
public class CommonActivity extends DSBaseActivity {
    /**
     * Intent extra key for the int that selects the title; values 0 to 6 match the switch cases in
     * onCreate.
     */
    public static final String INDEX = "index";
    private TextView tv_intro;
    private Button btn_back;
    /**
     * Read only when the INDEX extra exists; otherwise it keeps its default 0, but the switch is
     * skipped, so 0 has no effect.
     */
    int mIndex;


    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_common);
        // Runs before the switch below writes to tv_main_title, which is not declared in this
        // class.
        initTitleView();

        Intent intent = getIntent();


        tv_intro = findViewById(R.id.tv_intro);
        btn_back = findViewById(R.id.btn_back);

        tv_intro.setText(LanguageUtil.getFinalLanguage("功能建设中"));
        btn_back.setText(LanguageUtil.getFinalLanguage("返回"));
        // The activity itself is the listener; for this button's id, onViewClick calls finish.
        btn_back.setOnClickListener(this);

        if (intent.hasExtra(INDEX)){
            // A missing or non-int value gives -1, which the check below rejects, and values above
            // 6 match no case. In both cases the title stays as it was after initTitleView. For
            // example, 4 picks the fifth label.
            mIndex = intent.getIntExtra(INDEX,-1);
            if (mIndex >= 0 ){
                switch (mIndex){
                    case 0:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("加油站"));
                        break;
                    case 1:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("洗车"));
                        break;
                    case 2:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("保养"));
                        break;
                    case 3:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("预约"));
                        break;
                    case 4:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("网上商城"));
                        break;
                    case 5:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("线下商超"));
                        break;
                    case 6:
                        tv_main_title.setText(LanguageUtil.getFinalLanguage("保险"));
                        break;
                }
            }
        }

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            // Only the back button is handled here; other ids are left to the super call above.
            case R.id.btn_back:
                finish();
                break;
        }
    }


}
