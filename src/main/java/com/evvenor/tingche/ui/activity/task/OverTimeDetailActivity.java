/*
 * A read-only detail screen for one overtime request. onCreate binds each labelled row and gives
 * it a fixed caption. It then calls setDataOnView, which fills the rows from the record serialized
 * into the launching Intent. setDataOnView also builds an approval timeline by inflating item
 * layouts into a scroll container. No data is fetched; everything comes from the Intent, and
 * onViewClick closes the screen.
 */
package com.evvenor.tingche.ui.activity.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.OverTimeInfo;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

/**
 * 加班详情
 */
public class OverTimeDetailActivity extends DSBaseActivity {


    /**
     * Intent extra key; its value must be an OverTimeInfo.ObjBean.RecordsBean, since setDataOnView
     * casts the Serializable extra to that type.
     */
    public static final String OVERTIME_DETAIL = "overtime_detail";
    private TextView tv_second_title;
    private TextView tv_state;
    /**
     * Each of these rows gets its caption through setViewContext in onCreate and its value through
     * setViewIntro in setDataOnView.
     */
    private ApplyListRelativeLayout rl_apply_name;
    private ApplyListRelativeLayout rl_chaosong_name;
    private ApplyListRelativeLayout rl_apply_state;
    private ApplyListRelativeLayout rl_apply_result;
    private ApplyListRelativeLayout rl_apply_number;
    private ApplyListRelativeLayout rl_is_fading_jieri;
    private ApplyListRelativeLayout rl_start_time;
    private ApplyListRelativeLayout rl_end_time;
    private ApplyListRelativeLayout rl_jiaban_hesuan_type;
    private ApplyListRelativeLayout rl_jiaban_shichang;
    private ApplyListRelativeLayout rl_apply_reason;
    private TextView tv_reason_descript;
    /**
     * Assigned only when the OVERTIME_DETAIL extra is present.
     */
    private OverTimeInfo.ObjBean.RecordsBean mOverTimeInfo;
    private LinearLayout ll_scrollview_containor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_over_time_detail);
        initTitleView();
        tv_main_title.setText("加班申请");


        tv_second_title = findViewById(R.id.tv_second_title);
        tv_state = findViewById(R.id.tv_state);
        rl_apply_name = findViewById(R.id.rl_apply_name);
        rl_apply_name.setViewContext("申请人：");
        rl_chaosong_name = findViewById(R.id.rl_chaosong_name);
        rl_chaosong_name.setViewContext("抄送人：");
        rl_apply_state = findViewById(R.id.rl_apply_state);
        rl_apply_state.setViewContext("审批状态：");
        rl_apply_result = findViewById(R.id.rl_apply_result);
        rl_apply_result.setViewContext("最终审批结果：");
        rl_apply_number = findViewById(R.id.rl_apply_number);
        rl_apply_number.setViewContext("审批编号：");

        rl_is_fading_jieri = findViewById(R.id.rl_is_fading_jieri);
        rl_is_fading_jieri.setViewContext("是否法定节假日：");
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_start_time.setViewContext("开始时间：");
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_end_time.setViewContext("结束时间：");
        rl_jiaban_shichang = findViewById(R.id.rl_jiaban_shichang);
        rl_jiaban_shichang.setViewContext("加班时长：");
        rl_jiaban_hesuan_type = findViewById(R.id.rl_jiaban_hesuan_type);
        rl_jiaban_hesuan_type.setViewContext("加班核算方式：");

        rl_apply_reason = findViewById(R.id.rl_apply_reason);
        rl_apply_reason.setViewContext("加班事由：");

        tv_reason_descript = findViewById(R.id.tv_reason_descript);

        // Must follow every findViewById above, because setDataOnView writes into those fields.
        setDataOnView();


    }


    private void setDataOnView() {
        Intent intent = getIntent();
        // Without the extra, each row shows only its caption and no timeline entries are added.
        if (intent.hasExtra(OVERTIME_DETAIL)) {
            mOverTimeInfo = (OverTimeInfo.ObjBean.RecordsBean) intent.getSerializableExtra(OVERTIME_DETAIL);
            tv_second_title.setText(mOverTimeInfo.getApplicant() + "的加班申请");
            tv_state.setText(mOverTimeInfo.getApprovalstatus());

            rl_apply_name.setViewIntro(mOverTimeInfo.getApplicant());
            rl_chaosong_name.setViewIntro(mOverTimeInfo.getCopygive());
            rl_jiaban_hesuan_type.setViewIntro(mOverTimeInfo.getAccountingmethod());
            rl_is_fading_jieri.setViewIntro(mOverTimeInfo.getLegalholiday());
            rl_start_time.setViewIntro(mOverTimeInfo.getStarttime());
            rl_end_time.setViewIntro(mOverTimeInfo.getEndtime());
            // String.valueOf gives setViewIntro text whatever type the hour value has.
            rl_jiaban_shichang.setViewIntro(String.valueOf(mOverTimeInfo.getOvertimehour()));
            rl_apply_state.setViewIntro(mOverTimeInfo.getApprovalstatus());
            rl_apply_result.setViewIntro(mOverTimeInfo.getApprovalresult());
            tv_reason_descript.setText(mOverTimeInfo.getOvertimecause());

            rl_apply_number.setViewIntro(mOverTimeInfo.getApprovalnumber());
            tv_state.setText(mOverTimeInfo.getApprovalstatus());

            // The container is bound here rather than in onCreate, so it is looked up only when
            // record data exists.
            ll_scrollview_containor = findViewById(R.id.ll_scrollview_containor);

            // The first timeline entry is the applicant, shown with the green complete icon and
            // the record's creation date. Because it is inflated with a null parent, the item's
            // root layout params are not applied, and addView uses the container's defaults.
            View over_time_shenpi_item = LayoutInflater.from(OverTimeDetailActivity.this).inflate(R.layout.over_time_shenpi_item,null);
            TextView tv_step_info_1 = over_time_shenpi_item.findViewById(R.id.tv_step_info);
            TextView tv_name_1 = over_time_shenpi_item.findViewById(R.id.tv_name);
            ImageView iv_step_icon_1 = over_time_shenpi_item.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_1 = over_time_shenpi_item.findViewById(R.id.tv_step_state);
            TextView tv_big_name = over_time_shenpi_item.findViewById(R.id.tv_big_name);
            TextView tv_time_1 = over_time_shenpi_item.findViewById(R.id.tv_time);

            tv_big_name.setText(mOverTimeInfo.getApplicant());
            tv_name_1.setText(mOverTimeInfo.getApplicant());
            iv_step_icon_1.setImageResource(R.drawable.complete_green_icon);
            tv_time_1.setText(mOverTimeInfo.getCreatdate());
            ll_scrollview_containor.addView(over_time_shenpi_item);

            // The second entry is the approver; its icon and state text depend on the approval
            // status string.
            View over_time_shenpi_item_2 = LayoutInflater.from(OverTimeDetailActivity.this).inflate(R.layout.over_time_shenpi_item,null);
            TextView tv_step_info_2 = over_time_shenpi_item_2.findViewById(R.id.tv_step_info);
            TextView tv_name_2 = over_time_shenpi_item_2.findViewById(R.id.tv_name);
            ImageView iv_step_icon_2 = over_time_shenpi_item_2.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_2 = over_time_shenpi_item_2.findViewById(R.id.tv_step_state);
            TextView tv_big_name_2 = over_time_shenpi_item_2.findViewById(R.id.tv_big_name);
            TextView tv_time_2 = over_time_shenpi_item_2.findViewById(R.id.tv_time);
            View iv_line = over_time_shenpi_item_2.findViewById(R.id.iv_line);

            // Only these two exact status strings are matched; any other status leaves the item
            // layout's default icon and state text.
            if ("已完成".equals(mOverTimeInfo.getApprovalstatus())){
                tv_step_state_2.setText("已完成");
                iv_step_icon_2.setImageResource(R.drawable.complete_green_icon);
            }else if("进行中".equals(mOverTimeInfo.getApprovalstatus())){
                tv_step_state_2.setText("进行中");
                iv_step_icon_2.setImageResource(R.drawable.running_yellow_icon);
                // Only the in-progress state also changes the text color, to amber; the completed
                // case keeps the layout's color.
                tv_step_state_2.setTextColor(Color.parseColor("#FFA800"));
            }
            tv_step_info_2.setText("审批人");
            tv_big_name_2.setText(mOverTimeInfo.getApprover());
            tv_name_2.setText(mOverTimeInfo.getApprover());
            // The time and line views are hidden on this entry only; the first entry keeps both.
            tv_time_2.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
            ll_scrollview_containor.addView(over_time_shenpi_item_2);

            View over_time_shenpi_item_3 = LayoutInflater.from(OverTimeDetailActivity.this).inflate(R.layout.over_time_shenpi_item,null);
            TextView tv_step_info_3 = over_time_shenpi_item_3.findViewById(R.id.tv_step_info);
            TextView tv_name_3 = over_time_shenpi_item_3.findViewById(R.id.tv_name);
            ImageView iv_step_icon_3 = over_time_shenpi_item_3.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_3 = over_time_shenpi_item_3.findViewById(R.id.tv_step_state);
            TextView tv_big_name_3 = over_time_shenpi_item_3.findViewById(R.id.tv_big_name);

        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // Only img_back is handled here; it closes the screen.
            case R.id.img_back:
                finish();
                break;
        }
    }


}
