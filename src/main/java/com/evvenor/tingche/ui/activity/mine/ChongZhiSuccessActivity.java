/*
 * Shows the top-up success screen, which ChongZhiActivity opens once an order's trade state reads
 * SUCCESS. Its only action is btn_pay, which closes it.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;

public class ChongZhiSuccessActivity extends DSBaseActivity {
    private Button btn_pay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi_success);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            // Finishing returns to whatever screen lies underneath, which is the recharge screen
            // when this one was launched from there.
            case R.id.btn_pay :
                finish();
                break;
        }
    }
}
