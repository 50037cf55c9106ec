/*
 * Shows one make-up punch approval record, which the caller passes as a serialized
 * PunchInInfo.ObjBean.RecordsBean in the Intent extra LEAVE_INFO. onCreate binds the header
 * TextViews and the labelled ApplyListRelativeLayout rows and hides the rows this screen does not
 * fill. setDataOnView then copies the bean's fields into those rows. It also builds a step
 * timeline by inflating the same item layout twice and appending the items to
 * ll_scrollview_containor: first the applicant's submission, then the approver's step. Without the
 * extra, the rows keep only their labels and the timeline stays empty.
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
import com.evvenor.tingche.bean.PunchInInfo;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

public class PunchInDetailActivity extends DSBaseActivity {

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
    /**
     * Record read from the Intent; stays null when the extra is absent.
     */
    private PunchInInfo.ObjBean.RecordsBean mPunchInInfo;

    private LinearLayout ll_scrollview_containor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_in_detail);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("补打卡审批");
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
        rl_is_fading_jieri.setViewContext("补打卡类型：");
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_start_time.setViewContext("开始时间：");
        // The start time, end time and duration rows stay hidden because setDataOnView never
        // writes to them.
        rl_start_time.setVisibility(View.GONE);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_end_time.setViewContext("结束时间：");
        rl_end_time.setVisibility(View.GONE);
        rl_jiaban_shichang = findViewById(R.id.rl_jiaban_shichang);
        rl_jiaban_shichang.setViewContext("请假天数：");
        rl_jiaban_shichang.setVisibility(View.GONE);
        rl_apply_reason = findViewById(R.id.rl_apply_reason);
        rl_apply_reason.setViewContext("请假事由：");
        tv_reason_descript = findViewById(R.id.tv_reason_descript);
        // Must run after every findViewById above, since it writes into those views.
        setDataOnView();
    }

    private void setDataOnView() {
        Intent intent = getIntent();
        // Without this extra nothing below runs, so only the static labels set in onCreate are
        // shown.
        if (intent.hasExtra(LEAVE_INFO)) {
            mPunchInInfo = (PunchInInfo.ObjBean.RecordsBean) intent.getSerializableExtra(LEAVE_INFO);
            // String concatenation turns a null applicant into the text "null" rather than
            // throwing.
            tv_second_title.setText(mPunchInInfo.getApplicant() + "的补打卡申请");
            tv_state.setText(mPunchInInfo.getApprovalstatus());
            rl_apply_name.setViewIntro(mPunchInInfo.getApplicant());
            rl_chaosong_name.setViewIntro(mPunchInInfo.getCopygive());
            rl_apply_state.setViewIntro(mPunchInInfo.getApprovalstatus());
            rl_apply_result.setViewIntro(mPunchInInfo.getApprovalresult());
            rl_apply_number.setViewIntro(mPunchInInfo.getApprovalnumber());
            rl_is_fading_jieri.setViewIntro(mPunchInInfo.getPunchintype());
            tv_reason_descript.setText(mPunchInInfo.getApplycause());
            // The container is looked up only on this path, since it is only needed when there are
            // steps to add.
            ll_scrollview_containor = findViewById(R.id.ll_scrollview_containor);
            // The view is inflated with a null parent, so it gets its layout params from the
            // container in addView rather than from the item's root attributes.
            View first_view = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info_1 = first_view.findViewById(R.id.tv_step_info);
            TextView tv_name_1 = first_view.findViewById(R.id.tv_name);
            ImageView iv_step_icon_1 = first_view.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_1 = first_view.findViewById(R.id.tv_step_state);
            TextView tv_big_name_1 = first_view.findViewById(R.id.tv_big_name);
            TextView tv_time_1 = first_view.findViewById(R.id.tv_time);

            tv_big_name_1.setText(mPunchInInfo.getApplicant());
            tv_name_1.setText(mPunchInInfo.getApplicant());
            // The applicant step is always shown with the green complete icon, stamped with the
            // record's creation date.
            iv_step_icon_1.setImageResource(R.drawable.complete_green_icon);
            tv_time_1.setText(mPunchInInfo.getCreatedate());

            ll_scrollview_containor.addView(first_view);
            View second_view = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info_2 = second_view.findViewById(R.id.tv_step_info);
            TextView tv_name_2 = second_view.findViewById(R.id.tv_name);
            ImageView iv_step_icon_2 = second_view.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_2 = second_view.findViewById(R.id.tv_step_state);
            TextView tv_big_name_2 = second_view.findViewById(R.id.tv_big_name);
            TextView tv_time_2 = second_view.findViewById(R.id.tv_time);
            View iv_line = second_view.findViewById(R.id.iv_line);
            // Exact string match on the status: "已完成" gives the green icon, and "进行中" gives the
            // yellow icon with #FFA800 text. Any other value keeps the item layout's default icon
            // and text.
            if ("已完成".equals(mPunchInInfo.getApprovalstatus())) {
                tv_step_state_2.setText("已完成");
                iv_step_icon_2.setImageResource(R.drawable.complete_green_icon);
            } else if ("进行中".equals(mPunchInInfo.getApprovalstatus())) {
                tv_step_state_2.setText("进行中");
                iv_step_icon_2.setImageResource(R.drawable.running_yellow_icon);
                tv_step_state_2.setTextColor(Color.parseColor("#FFA800"));
            }
            tv_step_info_2.setText("审批人");
            tv_big_name_2.setText(mPunchInInfo.getApprover());
            tv_name_2.setText(mPunchInInfo.getApprover());
            // The approver item hides its time and its connecting line iv_line, so the drawn
            // timeline ends at this step.
            tv_time_2.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);

            ll_scrollview_containor.addView(second_view);


            View third_view = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info_3 = third_view.findViewById(R.id.tv_step_info);
            TextView tv_name_3 = third_view.findViewById(R.id.tv_name);
            ImageView iv_step_icon_3 = third_view.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_3 = third_view.findViewById(R.id.tv_step_state);
            TextView tv_big_name_3 = third_view.findViewById(R.id.tv_big_name);

        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Only the back image is handled here; clicks on any other id get only the base class
        // handling.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
