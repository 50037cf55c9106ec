/*
 * Shows one police record, passed serialized under POLICE_INFO, as read-only text: title, person,
 * contact number, time and description, each in its own TextView. Back is the only click handled,
 * and it closes the screen.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.PoliceRecordInfo;

public class HandPoliceInfoActivity extends DSBaseActivity {

    /**
     * Intent extra key the caller must use to pass the PoliceRecordInfo record.
     */
    public final static String POLICE_INFO = "police_info";
    private PoliceRecordInfo.ObjBean.RecordsBean mPoliceRecord;

    private TextView tv_person;
    private TextView tv_police_connect;
    private TextView tv_police_time;
    private TextView tv_descript;
    private TextView tv_police_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_police_info);
        initTitleView();
        tv_main_title.setText("处理警情");
        tv_police_title = findViewById(R.id.tv_police_title);
        tv_person = findViewById(R.id.tv_person);
        tv_police_connect = findViewById(R.id.tv_police_connect);
        tv_police_time = findViewById(R.id.tv_police_time);
        tv_descript = findViewById(R.id.tv_descript);
        Intent intent = getIntent();
        if (intent.hasExtra(POLICE_INFO)){
            mPoliceRecord = (PoliceRecordInfo.ObjBean.RecordsBean) intent.getSerializableExtra(POLICE_INFO);
        }
        // Covers both a missing extra and an extra that deserializes to null; either way the five
        // views keep their layout text.
        if (null != mPoliceRecord){
            tv_police_title.setText(mPoliceRecord.getTitle());
            tv_person.setText(mPoliceRecord.getName());
            tv_police_connect.setText(mPoliceRecord.getMobile());
            tv_police_time.setText(mPoliceRecord.getPolicetime());
            tv_descript.setText(mPoliceRecord.getPolicedesc());
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }
}
