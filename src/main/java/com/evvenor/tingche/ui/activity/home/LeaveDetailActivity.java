/*
 * Displays one leave application passed in through the LEAVE_INFO intent extra: the header fields,
 * the labelled rows and a vertical approval flow. onCreate finds each labelled row and sets its
 * caption before setDataOnView fills in the values, so the rows keep their labels even when the
 * extra is absent. The approval flow is built by inflating the same item layout for each step and
 * appending it to the scroll container. The applicant step comes first, then the approver step,
 * whose icon and colour depend on the approval status text.
 */
package com.evvenor.tingche.ui.activity.home;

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
import com.evvenor.tingche.bean.LeaveInfo;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

public class LeaveDetailActivity extends DSBaseActivity {

    /**
     * Intent extra key; its value must be a Serializable LeaveInfo.ObjBean.RecordsBean.
     */
    public static final String LEAVE_INFO = "leave_info";

    private TextView tv_second_title;
    private TextView tv_state;

    private ApplyListRelativeLayout rl_apply_name;
    private ApplyListRelativeLayout rl_chaosong_name;
    private ApplyListRelativeLayout rl_apply_state;
    private ApplyListRelativeLayout rl_apply_result;
    private ApplyListRelativeLayout rl_apply_number;
    private ApplyListRelativeLayout rl_is_fading_jieri;
    private ApplyListRelativeLayout rl_start_time;
    private ApplyListRelativeLayout rl_end_time;
    private ApplyListRelativeLayout rl_jiaban_shichang;
    private ApplyListRelativeLayout rl_apply_reason;
    private TextView tv_reason_descript;
    private LinearLayout ll_scrollview_containor;

    /**
     * Record read from the intent in setDataOnView; it stays null when the extra is missing.
     */
    private LeaveInfo.ObjBean.RecordsBean mLeaveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_leave_detail);
        initTitleView();
        tv_main_title.setText("请假审批");
        tv_second_title = findViewById(R.id.tv_second_title);
        tv_state = findViewById(R.id.tv_state);
        rl_apply_name = findViewById(R.id.rl_apply_name);
        // setViewContext sets each row's caption; the values are added later through setViewIntro.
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
        rl_is_fading_jieri.setViewContext("请假类型：");
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_start_time.setViewContext("开始时间：");
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_end_time.setViewContext("结束时间：");
        rl_jiaban_shichang = findViewById(R.id.rl_jiaban_shichang);
        rl_jiaban_shichang.setViewContext("请假天数：");
        rl_apply_reason = findViewById(R.id.rl_apply_reason);
        rl_apply_reason.setViewContext("请假事由：");
        tv_reason_descript = findViewById(R.id.tv_reason_descript);
        setDataOnView();
    }

    /**
     * 设置数据到页面显示
     */
    private void setDataOnView() {
        Intent intent = getIntent();
        // Without the extra nothing below runs, leaving the captions with no values and the
        // approval flow empty.
        if(intent.hasExtra(LEAVE_INFO)) {
            mLeaveInfo = (LeaveInfo.ObjBean.RecordsBean) intent.getSerializableExtra(LEAVE_INFO);
            tv_second_title.setText(mLeaveInfo.getApplicant() + "的请假申请");
            // The raw approval status text appears both in the header and in the status row.
            tv_state.setText(mLeaveInfo.getApprovalstatus());
            rl_apply_name.setViewIntro(mLeaveInfo.getApplicant());
            rl_chaosong_name.setViewIntro(mLeaveInfo.getCopygive());
            rl_apply_state.setViewIntro(mLeaveInfo.getApprovalstatus());
            rl_apply_result.setViewIntro(mLeaveInfo.getApprovalresult());
            rl_apply_number.setViewIntro(mLeaveInfo.getApprovalnumber());
            rl_is_fading_jieri.setViewIntro(mLeaveInfo.getLeavetype());
            rl_start_time.setViewIntro(mLeaveInfo.getStarttime());
            rl_end_time.setViewIntro(mLeaveInfo.getEndtime());
            // Leave days are converted with String.valueOf so the value can be shown as text.
            rl_jiaban_shichang.setViewIntro(String.valueOf(mLeaveInfo.getLeavedays()));

            tv_reason_descript.setText(mLeaveInfo.getLeavecause());

            // 审批流程
            // 申请人
            ll_scrollview_containor = findViewById(R.id.ll_scrollview_containor);
            // The item is inflated with a null parent and attached by addView below, so the steps
            // appear in the order they are added.
            View itemView = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info = itemView.findViewById(R.id.tv_step_info);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            ImageView iv_step_icon = itemView.findViewById(R.id.iv_step_icon);
            TextView tv_step_state = itemView.findViewById(R.id.tv_step_state);
            TextView tv_big_name = itemView.findViewById(R.id.tv_big_name);
            TextView tv_time = itemView.findViewById(R.id.tv_time);
            // The applicant step is always shown as completed, with the record's creation date as
            // its time.
            tv_big_name.setText(mLeaveInfo.getApplicant());
            tv_name.setText(mLeaveInfo.getApplicant());
            iv_step_icon.setImageResource(R.drawable.complete_green_icon);
            tv_time.setText(mLeaveInfo.getCreatdate());
            ll_scrollview_containor.addView(itemView);

            // 审批人
            View itemView1 = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info1 = itemView1.findViewById(R.id.tv_step_info);
            TextView tv_name1 = itemView1.findViewById(R.id.tv_name);
            ImageView iv_step_icon1 = itemView1.findViewById(R.id.iv_step_icon);
            TextView tv_state1 = itemView1.findViewById(R.id.tv_step_state);
            TextView tv_big_name1 = itemView1.findViewById(R.id.tv_big_name);
            TextView tv_time1 = itemView1.findViewById(R.id.tv_time);
            View iv_line1 = itemView1.findViewById(R.id.iv_line);
            // Only these two status texts change the approver step; any other status keeps the
            // layout's default state text and icon.
            if("已完成".equals(mLeaveInfo.getApprovalstatus())) {
                // 已完成
                tv_state1.setText("已完成");
                iv_step_icon1.setImageResource(R.drawable.complete_green_icon);
            } else if("进行中".equals(mLeaveInfo.getApprovalstatus())) {
                tv_state1.setText("进行中");
                iv_step_icon1.setImageResource(R.drawable.running_yellow_icon);
                // An in-progress step gets yellow text to match the running icon.
                tv_state1.setTextColor(Color.parseColor("#FFA800"));
            }
            tv_step_info1.setText("审批人");
            tv_big_name1.setText(mLeaveInfo.getApprover());
            tv_name1.setText(mLeaveInfo.getApprover());
            // The approver step hides its time and its connector line.
            tv_time1.setVisibility(View.GONE);
            iv_line1.setVisibility(View.GONE);
            ll_scrollview_containor.addView(itemView1);

            View itemView2 = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info2 = itemView2.findViewById(R.id.tv_step_info);
            TextView tv_name2 = itemView2.findViewById(R.id.tv_name);
            ImageView iv_step_icon2 = itemView2.findViewById(R.id.iv_step_icon);
            TextView tv_step_state2 = itemView2.findViewById(R.id.tv_step_state);
            TextView tv_big_name2 = itemView2.findViewById(R.id.tv_big_name);

        }

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // The back image closes the screen; any other id is left to the base class call above.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
