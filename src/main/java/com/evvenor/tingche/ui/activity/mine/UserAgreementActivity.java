/*
 * Shows the bundled asset agreement.txt, decoded as GBK, under the title 用户协议; the back button
 * closes the screen after a fast double-click guard.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.CommonUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserAgreementActivity extends DSBaseActivity {

    TextView user_agreement_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color is set before the layout is inflated.
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_user_agreement);
        // initView writes to tv_main_title, which this class does not assign, so initTitleView is
        // called first.
        initTitleView();
        initView();
    }

    public void initView() {
        tv_main_title.setText("用户协议");
        user_agreement_text = findViewById(R.id.user_agreement_text);
        user_agreement_text.setText(readAssetsString());
    }

    /**
     * Reads the whole asset into a buffer sized by available(). readFully fills that buffer and
     * the bytes are decoded as GBK. If an IOException occurs, null is returned and the TextView
     * shows nothing.
     */
    public String readAssetsString() {
        String result = null;
        try {
            InputStream is = this.getAssets().open("agreement.txt");
            int length = is.available();
            byte[] buffer = new byte[length];
            new DataInputStream(is).readFully(buffer);
            is.close();
            result = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Rapid repeat taps return here before the id is checked.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }
}
