/*
 * Shows unpaid parking bills by adding a ParkingBillFragment created with TYPE_UNPAY into
 * fl_fragment, under a title bar whose text goes through LanguageUtil.getFinalLanguage.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.fragement.task.ParkingBillFragment;

public class ArrearsActivity extends DSBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("欠费"));
        // The fragment receives TYPE_UNPAY as its type and an empty string as its second argument.
        ParkingBillFragment fragment = ParkingBillFragment.newInstance(ParkingBillFragment.TYPE_UNPAY, "");
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_fragment, fragment)
                .commit();
    }


    /**
     * Adds no handling of its own; every click goes to the base activity.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
    }

}
