/*
 * Shows a fixed disclaimer. readAssetsString loads disclaimer.txt from the app assets and decodes
 * it as GBK, the result fills user_agreement_text, and the back image closes the screen.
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

public class DisclaimerActivity extends DSBaseActivity {

    TextView user_agreement_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        initView();
    }

    public void initView() {
        tv_main_title.setText("免责声明");

        user_agreement_text = findViewById(R.id.user_agreement_text);
        user_agreement_text.setText(readAssetsString());
    }

    public String readAssetsString() {
        String result = null;

        try {
            InputStream is = getAssets().open("disclaimer.txt");

            // 获取文件的字节数
            int length = is.available();
            //创建byte数组
            byte[] buffer = new byte[length];

            // readFully fills the whole buffer, which is sized from available(), or it throws. Any
            // IOException leaves result null, so the text view is set to null and shows nothing.
            new DataInputStream(is).readFully(buffer);
            is.close();
            // The bytes are decoded as GBK, so an asset saved in another encoding would come out
            // garbled.
            result = new String(buffer, "GBK");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Rapid repeated taps are dropped before any click is handled.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }
}
