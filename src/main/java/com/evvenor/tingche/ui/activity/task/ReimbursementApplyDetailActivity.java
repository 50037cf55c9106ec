/*
 * Shows one reimbursement approval record that arrives as a Serializable intent extra under
 * REIMBURSEMENT_INFO. onCreate binds a set of labelled rows and then calls setDataOnView, which
 * fills those rows from the record. setDataOnView then builds a two-step approval timeline in a
 * scroll container from the same item layout: an applicant step and an approver step. The back
 * image closes the screen.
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
import com.evvenor.tingche.bean.ReimbursementInfo;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

/**
 * 类描述：报销审批详情
 */
public class ReimbursementApplyDetailActivity extends DSBaseActivity {

    /**
     * Intent extra key. Callers must store a ReimbursementInfo.ObjBean.RecordsBean under it,
     * because setDataOnView casts the extra to that type.
     */
    public static final String REIMBURSEMENT_INFO = "reimbursement";

    private ApplyListRelativeLayout       rl_apply_name;
    private ApplyListRelativeLayout       rl_chaosong_name;
    private ApplyListRelativeLayout       rl_apply_state;
    private ApplyListRelativeLayout       rl_apply_result;
    private ApplyListRelativeLayout       rl_apply_number;
    private ApplyListRelativeLayout       rl_is_fading_jieri;
    private ApplyListRelativeLayout       rl_jiaban_shichang;
    private ApplyListRelativeLayout       rl_apply_reason;
    private TextView                      tv_reason_descript;

    private LinearLayout                  ll_scrollview_containor;
    private TextView                      tv_state;
    private TextView                      tv_second_title;
    /**
     * Record read from the intent. It stays null when the extra is absent.
     */
    private ReimbursementInfo.ObjBean.RecordsBean mReimbursementInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursement_apply_detail);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("报销审批");

        tv_second_title = findViewById(R.id.tv_second_title);
        tv_state = findViewById(R.id.tv_state);

        rl_apply_name = findViewById(R.id.rl_apply_name);
        // setViewContext sets the fixed label of a row; the row's value is supplied later through
        // setViewIntro in setDataOnView.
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
        rl_is_fading_jieri.setViewContext("报销类型：");

        rl_jiaban_shichang = findViewById(R.id.rl_jiaban_shichang);
        rl_jiaban_shichang.setViewContext("报销总额（元）：");

        rl_apply_reason = findViewById(R.id.rl_apply_reason);
        rl_apply_reason.setViewContext("申请事由：");

        tv_reason_descript = findViewById(R.id.tv_reason_descript);
        // Called last so that every field it touches has already been bound.
        setDataOnView();
    }


    /**
     * All work depends on the intent extra. Without it the rows keep only their labels and no
     * timeline steps are added to the container.
     */
    private void setDataOnView() {
        Intent intent = getIntent();
        if (intent.hasExtra(REIMBURSEMENT_INFO)) {
            // The cast throws ClassCastException if a different Serializable type was stored under
            // the same key.
            mReimbursementInfo = (ReimbursementInfo.ObjBean.RecordsBean) intent.getSerializableExtra(REIMBURSEMENT_INFO);

            // Heading is the applicant string followed by a fixed suffix, so an applicant "X"
            // gives "X的报销申请".
            tv_second_title.setText(mReimbursementInfo.getApplicant() + "的报销申请");
            tv_state.setText(mReimbursementInfo.getApprovalstatus());
            rl_apply_name.setViewIntro(mReimbursementInfo.getApplicant());
            rl_chaosong_name.setViewIntro(mReimbursementInfo.getCopygive());
            rl_apply_state.setViewIntro(mReimbursementInfo.getApprovalstatus());

            rl_apply_result.setViewIntro(mReimbursementInfo.getApprovalresult());
            rl_apply_number.setViewIntro(mReimbursementInfo.getApprovalnumber());
            rl_is_fading_jieri.setViewIntro(mReimbursementInfo.getReimbursetype());
            tv_second_title = findViewById(R.id.tv_second_title);
            tv_state = findViewById(R.id.tv_state);

            // The amount is converted with String.valueOf because setViewIntro takes text.
            rl_jiaban_shichang.setViewIntro(String.valueOf(mReimbursementInfo.getReimburseamount()));

            tv_reason_descript.setText(mReimbursementInfo.getApplycause());

            ll_scrollview_containor = findViewById(R.id.ll_scrollview_containor);

            // Inflating with a null parent drops the item root's layout_ attributes, so addView
            // places it with the container's default layout params.
            View itemView1 = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info_1 = itemView1.findViewById(R.id.tv_step_info);
            TextView tv_name_1 = itemView1.findViewById(R.id.tv_name);
            ImageView iv_step_icon_1 = itemView1.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_1 = itemView1.findViewById(R.id.tv_step_state);
            TextView tv_big_name_1 = itemView1.findViewById(R.id.tv_big_name);
            TextView tv_time_1 = itemView1.findViewById(R.id.tv_time);

            tv_big_name_1.setText(mReimbursementInfo.getApplicant());
            tv_name_1.setText(mReimbursementInfo.getApplicant());
            // The applicant step is always drawn as completed and shows the record's creation
            // date, whatever the approval status.
            iv_step_icon_1.setImageResource(R.drawable.complete_green_icon);
            tv_time_1.setText(mReimbursementInfo.getCreatdate());
            ll_scrollview_containor.addView(itemView1);

            // Second timeline step, for the approver. It uses the same item layout, so its views
            // are looked up by the same ids.
            View itemView2 = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info_2 = itemView2.findViewById(R.id.tv_step_info);
            TextView tv_name_2 = itemView2.findViewById(R.id.tv_name);
            ImageView iv_step_icon_2 = itemView2.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_2 = itemView2.findViewById(R.id.tv_step_state);
            TextView tv_big_name_2 = itemView2.findViewById(R.id.tv_big_name);
            TextView tv_time_2 = itemView2.findViewById(R.id.tv_time);
            View iv_line_2 = itemView2.findViewById(R.id.iv_line);

            // Only two exact status strings are handled. "已完成" (completed) gets the green icon and
            // keeps the default text colour. "进行中" (in progress) gets the yellow icon and orange
            // text. Any other status leaves the layout's default icon and an empty state label.
            if ("已完成".equals(mReimbursementInfo.getApprovalstatus())) {
                tv_step_state_2.setText("已完成");
                iv_step_icon_2.setImageResource(R.drawable.complete_green_icon);
            } else if ("进行中".equals(mReimbursementInfo.getApprovalstatus())) {
                tv_step_state_2.setText("进行中");
                iv_step_icon_2.setImageResource(R.drawable.running_yellow_icon);
                tv_step_state_2.setTextColor(Color.parseColor("#FFA800"));
            }
            tv_step_info_2.setText("审批人");
            tv_big_name_2.setText(mReimbursementInfo.getApprover());
            tv_name_2.setText(mReimbursementInfo.getApprover());
            // Time and connector line are hidden on this step because it is the last item added to
            // the container.
            tv_time_2.setVisibility(View.GONE);
            iv_line_2.setVisibility(View.GONE);
            ll_scrollview_containor.addView(itemView2);

            View itemView3 = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView tv_step_info_3 = itemView3.findViewById(R.id.tv_step_info);
            TextView tv_name_3 = itemView3.findViewById(R.id.tv_name);
            ImageView iv_step_icon_3 = itemView3.findViewById(R.id.iv_step_icon);
            TextView tv_step_state_3 = itemView3.findViewById(R.id.tv_step_state);
            TextView tv_big_name_3 = itemView3.findViewById(R.id.tv_big_name);
        }

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
