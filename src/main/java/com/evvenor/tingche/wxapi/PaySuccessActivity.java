/*
 * A static result screen. It sets the layout, a blue status bar and the base-class title bar, then
 * fills the title and the state label with texts passed through LanguageUtil.getFinalLanguage. It
 * reads no extras and shows the same success text every time.
 */
package com.evvenor.tingche.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.LanguageUtil;

/**
 * 支付成功: shown after a parking payment (started by ParkPayActivity with no extras).
 */
public class PaySuccessActivity extends DSBaseActivity {
    private TextView tv_pay_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        // tv_main_title is a base-class field, used here only after initTitleView has run.
        tv_main_title.setText(LanguageUtil.getFinalLanguage("支付结果"));
        tv_pay_state = findViewById(R.id.tv_pay_state);
        tv_pay_state.setText(LanguageUtil.getFinalLanguage("支付成功"));
    }
}
