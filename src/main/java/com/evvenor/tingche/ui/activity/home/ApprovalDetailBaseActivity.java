/*
 * Shows the details of one approval request passed in through the launching Intent. An int type
 * extra picks which label each of a fixed set of rows gets and which record field fills it, and a
 * serialized record extra supplies the values. onCreate looks up all the row views first.
 * setDataOnView then labels the rows for the type, fills them from the record, and appends a
 * two-step approval timeline (applicant, then approver) to a scroll container. The type must be
 * read before the record because the value branches test mType, and tapping the back image closes
 * the screen.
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
import com.evvenor.tingche.bean.home.ApprovalDataInfo;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

/**
 * Uses members inherited from DSBaseActivity that are not declared here: setStatusbarColor,
 * initTitleView, the tv_main_title view and the onViewClick hook.
 */
public class ApprovalDetailBaseActivity extends DSBaseActivity {
    /**
     * Intent extra key under which a caller stores the ApprovalDataInfo.ObjBean.RecordsBean to
     * display. It is read with getSerializableExtra and then cast, so the stored object must be of
     * that type.
     */
    public static final String DETAIL_INFO = "detail_info";
    private TextView tv_second_title;
    private TextView tv_state;
    /**
     * These thirteen generic label/value rows are shared by every type. setDataOnView decides per
     * type which label and which record field each row carries, so a field's name does not fix its
     * content, and rows a type does not use are set to GONE.
     */
    private ApplyListRelativeLayout rl_baoxiao_type;
    private ApplyListRelativeLayout rl_count_money;
    private ApplyListRelativeLayout rl_start_time;
    private ApplyListRelativeLayout rl_end_time;
    private ApplyListRelativeLayout rl_create_time;
    private ApplyListRelativeLayout rl_leave_date_num;
    private ApplyListRelativeLayout rl_apply_state;
    private ApplyListRelativeLayout rl_apply_result;
    private ApplyListRelativeLayout rl_apply_reason;
    private ApplyListRelativeLayout rl_remark_1;
    private ApplyListRelativeLayout rl_remark_2;
    private ApplyListRelativeLayout rl_remark_3;
    private ApplyListRelativeLayout rl_remark_4;
    private TextView tv_reason_descript;
    /**
     * Record taken from the DETAIL_INFO extra. It stays null when that extra is absent, and then
     * no row values, no header status and no timeline are set.
     */
    private ApprovalDataInfo.ObjBean.RecordsBean mDetailInfo;
    /**
     * Assigned only inside the DETAIL_INFO branch, just before the timeline items are appended to
     * it.
     */
    private LinearLayout ll_scrollview_containor;
    /**
     * Application type from the TYPE_INFO extra, compared with ApprovalBaseActivity's TYPE_
     * constants in both passes of setDataOnView. It stays 0 when the extra is missing, and
     * getIntExtra also falls back to 0.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar from a resource before the layout is set.
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_approval_detail_base);
        // Called after setContentView. tv_main_title, which setDataOnView writes later, is an
        // inherited field that this class never assigns.
        initTitleView();

        // Every view is looked up before setDataOnView runs, because that method dereferences each
        // of these fields, and they would still be null if it ran first.
        tv_second_title = findViewById(R.id.tv_second_title);
        tv_state = findViewById(R.id.tv_state);
        rl_baoxiao_type = findViewById(R.id.rl_baoxiao_type);
        rl_count_money = findViewById(R.id.rl_count_money);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_create_time = findViewById(R.id.rl_create_time);
        rl_leave_date_num = findViewById(R.id.rl_leave_date_num);
        rl_apply_state = findViewById(R.id.rl_apply_state);
        rl_apply_result = findViewById(R.id.rl_apply_result);
        rl_apply_reason = findViewById(R.id.rl_apply_reason);
        rl_remark_1 = findViewById(R.id.rl_remark_1);
        rl_remark_2 = findViewById(R.id.rl_remark_2);
        rl_remark_3 = findViewById(R.id.rl_remark_3);
        rl_remark_4 = findViewById(R.id.rl_remark_4);
        tv_reason_descript = findViewById(R.id.tv_reason_descript);

        setDataOnView();
    }

    /**
     * Makes two passes over the same rows: the first sets labels from mType, the second sets
     * values from the record, and both use the same if/else chain. Adding a type means adding a
     * branch to each pass with the rows in matching order. A type that matches no branch keeps the
     * layout's default labels and values but still gets the header status and the timeline.
     */
    private void setDataOnView() {
        // Both extras are optional and each is checked with hasExtra before it is read.
        Intent intent = getIntent();
        // Row labels depend on the kind of application
        if (intent.hasExtra(ApprovalBaseActivity.TYPE_INFO)) {
            mType = intent.getIntExtra(ApprovalBaseActivity.TYPE_INFO, 0);
            // Example of the pairing: for this type rl_end_time is labeled as the approval status,
            // and the value pass fills it from getApprovalstatus. Labels and values therefore stay
            // matched by row position, not by field name.
            if (mType == ApprovalBaseActivity.TYPE_JIEKUAN) {
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("借款金额：");
                rl_start_time.setViewContext("创建时间：");
                rl_end_time.setViewContext("审批状态：");
                rl_create_time.setViewContext("最终审批结果：");
                rl_leave_date_num.setViewContext("借款事由：");
                rl_apply_state.setViewContext("审批人：");
                rl_apply_result.setViewContext("抄送人：");
                rl_apply_reason.setViewContext("项目编号：");
                // Rows this type leaves unused are set to GONE so they take no space. The value
                // pass hides the same rows again, so the visible set for a type is defined in both
                // places and the two must be kept in step.
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_TRAIN) {
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("培训类别：");
                rl_start_time.setViewContext("培训人数：");
                rl_end_time.setViewContext("培训开始时间：");
                rl_create_time.setViewContext("培训结束时间：");
                rl_leave_date_num.setViewContext("培训内容：");
                rl_apply_state.setViewContext("创建时间：");
                rl_apply_result.setViewContext("审批状态：");
                rl_apply_reason.setViewContext("最终审批结果：");
                rl_remark_1.setViewContext("申请事由：");
                rl_remark_2.setViewContext("审批人：");
                rl_remark_3.setViewContext("抄送人：");
                // This type uses twelve of the thirteen rows, so only rl_remark_4 is hidden.
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_WUPIN_SHENLING) {
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("申领用途：");
                rl_start_time.setViewContext("物品名称：");
                rl_end_time.setViewContext("物品份数：");
                rl_create_time.setViewContext("创建时间：");
                rl_leave_date_num.setViewContext("审批状态：");
                rl_apply_state.setViewContext("最终审批结果：");
                rl_apply_result.setViewContext("申领事由：");
                // Eight rows remain visible for this type; rl_apply_reason and all four remark
                // rows are hidden.
                rl_apply_reason.setVisibility(View.GONE);
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_WAI_CHU) {
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("外出时长：");
                rl_start_time.setViewContext("开始时间：");
                rl_end_time.setViewContext("结束时间：");
                rl_create_time.setViewContext("创建时间：");
                rl_leave_date_num.setViewContext("审批状态：");
                rl_apply_state.setViewContext("最终审批结果：");
                rl_apply_result.setViewContext("请假事由：");
                rl_apply_reason.setVisibility(View.GONE);
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_YONG_ZHANG) {
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("文件名称：");
                rl_start_time.setViewContext("文件类型：");
                rl_end_time.setViewContext("文件份数：");
                rl_create_time.setViewContext("印章类型：");
                rl_leave_date_num.setViewContext("用印部门：");
                rl_apply_state.setViewContext("创建时间：");
                rl_apply_result.setViewContext("审批状态：");
                rl_apply_reason.setViewContext("最终审批结果：");
                rl_remark_1.setViewContext("申请事由：");
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            }
        }

        // The header status and the timeline below are built for any mType once a record is
        // present; only the row values and titles depend on the type branch.
        if (intent.hasExtra(DETAIL_INFO)) {
            // The cast relies on the caller having stored a RecordsBean under DETAIL_INFO.
            mDetailInfo = (ApprovalDataInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            // The header status shows the record's approval status for every type. The same value
            // also fills one row and decides the approver step's state below.
            tv_state.setText(mDetailInfo.getApprovalstatus());
            // Besides filling the rows, each type branch sets the inherited tv_main_title and a
            // subtitle built as the applicant name followed by a fixed suffix.
            if (mType == ApprovalBaseActivity.TYPE_JIEKUAN) {
                tv_main_title.setText("借款申请详情");
                tv_second_title.setText(mDetailInfo.getApplicant() + "的借款申请");
                rl_baoxiao_type.setViewIntro(mDetailInfo.getApplicant());
                // String concatenation puts a currency sign before the amount, so a loan amount of
                // 500 is shown as ¥500.
                rl_count_money.setViewIntro("¥" + mDetailInfo.getLoanamount());
                rl_start_time.setViewIntro(mDetailInfo.getCreatedate());
                rl_end_time.setViewIntro(mDetailInfo.getApprovalstatus());
                rl_create_time.setViewIntro(mDetailInfo.getApprovalresult());
                rl_leave_date_num.setViewIntro(mDetailInfo.getApplycause());
                rl_apply_state.setViewIntro(mDetailInfo.getApprover());
                // rl_apply_result gets an empty value for this type, and no record field is read
                // for it here.
                rl_apply_result.setViewIntro("");
                rl_apply_reason.setViewIntro(mDetailInfo.getProjectno());
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_TRAIN) {
                tv_main_title.setText("培训申请详情");
                tv_second_title.setText(mDetailInfo.getApplicant() + "的培训申请");
                rl_baoxiao_type.setViewIntro(mDetailInfo.getApplicant());
                rl_count_money.setViewIntro(mDetailInfo.getTraintype());
                rl_start_time.setViewIntro(mDetailInfo.getTrainnum());
                rl_end_time.setViewIntro(mDetailInfo.getStartdate());
                rl_create_time.setViewIntro(mDetailInfo.getEnddate());
                rl_leave_date_num.setViewIntro(mDetailInfo.getTraincontent());
                rl_apply_state.setViewIntro(mDetailInfo.getCreatedate());
                rl_apply_result.setViewIntro(mDetailInfo.getApprovalstatus());
                rl_apply_reason.setViewIntro(mDetailInfo.getApprovalresult());
                rl_remark_1.setViewIntro(mDetailInfo.getApplycause());
                rl_remark_2.setViewIntro(mDetailInfo.getApprover());
                // As in the loan branch, rl_remark_3 gets an empty value and no record field is
                // read for it.
                rl_remark_3.setViewIntro("");
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_WUPIN_SHENLING) {
                tv_main_title.setText("物品申领详情");
                tv_second_title.setText(mDetailInfo.getApplicant() + "的物品申领申请");
                rl_baoxiao_type.setViewIntro(mDetailInfo.getApplicant());
                rl_count_money.setViewIntro(mDetailInfo.getPurpose());
                rl_start_time.setViewIntro(mDetailInfo.getGoodsname());
                rl_end_time.setViewIntro(mDetailInfo.getGoodsnum());
                rl_create_time.setViewIntro(mDetailInfo.getCreatedate());
                rl_leave_date_num.setViewIntro(mDetailInfo.getApprovalstatus());
                rl_apply_state.setViewIntro(mDetailInfo.getApprovalresult());
                rl_apply_result.setViewIntro(mDetailInfo.getApplycause());
                rl_apply_reason.setVisibility(View.GONE);
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_WAI_CHU) {
                tv_main_title.setText("外出申请详情");
                tv_second_title.setText(mDetailInfo.getApplicant() + "的外出申请");
                rl_baoxiao_type.setViewIntro(mDetailInfo.getApplicant());
                // getTimeout is concatenated with a unit suffix, so a value of 3 shows as 3
                // followed by that unit text.
                rl_count_money.setViewIntro(mDetailInfo.getTimeout()+"小时");
                rl_start_time.setViewIntro(mDetailInfo.getStartdate());
                rl_end_time.setViewIntro(mDetailInfo.getEnddate());
                rl_create_time.setViewIntro(mDetailInfo.getCreatedate());
                rl_leave_date_num.setViewIntro(mDetailInfo.getApprovalstatus());
                rl_apply_state.setViewIntro(mDetailInfo.getApprovalresult());
                rl_apply_result.setViewIntro(mDetailInfo.getApplycause());
                rl_apply_reason.setVisibility(View.GONE);
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            } else if (mType == ApprovalBaseActivity.TYPE_YONG_ZHANG) {
                tv_main_title.setText("用章申请");
                tv_second_title.setText(mDetailInfo.getApplicant() + "的用章申请");
                rl_baoxiao_type.setViewIntro(mDetailInfo.getApplicant());
                rl_count_money.setViewIntro(mDetailInfo.getFilename());
                rl_start_time.setViewIntro(mDetailInfo.getFiletype());
                rl_end_time.setViewIntro(mDetailInfo.getFilecount());
                rl_create_time.setViewIntro(mDetailInfo.getSealtype());
                rl_leave_date_num.setViewIntro(mDetailInfo.getDepartment());
                rl_apply_state.setViewIntro(mDetailInfo.getCreatedate());
                rl_apply_result.setViewIntro(mDetailInfo.getApprovalstatus());
                rl_apply_reason.setViewIntro(mDetailInfo.getApprovalresult());
                rl_remark_1.setViewIntro(mDetailInfo.getApplycause());
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            }

            // The timeline container is looked up only when a record exists, since nothing is
            // appended to it otherwise.
            ll_scrollview_containor = findViewById(R.id.ll_scrollview_containor);

            // Approval flow: applicant step
            View applicantView = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            // Each step row is inflated from the same item layout with a null parent. The root's
            // layout_ attributes are therefore not applied, and addView gives the view the
            // container's default layout params.
            TextView applicantStepInfo = applicantView.findViewById(R.id.tv_step_info);
            TextView applicantName = applicantView.findViewById(R.id.tv_name);
            ImageView applicantIcon = applicantView.findViewById(R.id.iv_step_icon);
            TextView applicantState = applicantView.findViewById(R.id.tv_step_state);
            TextView applicantBigName = applicantView.findViewById(R.id.tv_big_name);
            TextView applicantTime = applicantView.findViewById(R.id.tv_time);
            // The applicant step shows the applicant in both name views, a fixed completed icon,
            // and the record's creation date as its time.
            applicantBigName.setText(mDetailInfo.getApplicant());
            applicantName.setText(mDetailInfo.getApplicant());
            applicantIcon.setImageResource(R.drawable.complete_green_icon);
            applicantTime.setText(mDetailInfo.getCreatedate());
            ll_scrollview_containor.addView(applicantView);

            // Approval flow: approver step, last in the list so its connecting line is hidden
            View approverView = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView approverStepInfo = approverView.findViewById(R.id.tv_step_info);
            TextView approverName = approverView.findViewById(R.id.tv_name);
            ImageView approverIcon = approverView.findViewById(R.id.iv_step_icon);
            TextView approverState = approverView.findViewById(R.id.tv_step_state);
            TextView approverBigName = approverView.findViewById(R.id.tv_big_name);
            TextView approverTime = approverView.findViewById(R.id.tv_time);
            View approverLine = approverView.findViewById(R.id.iv_line);
            // Only these two exact status strings change the approver step. Any other status, or
            // null, leaves the state text and icon from the layout, and calling equals on the
            // literal keeps a null status from throwing.
            if ("已完成".equals(mDetailInfo.getApprovalstatus())) {
                approverState.setText("已完成");
                approverIcon.setImageResource(R.drawable.complete_green_icon);
            } else if ("进行中".equals(mDetailInfo.getApprovalstatus())){
                approverState.setText("进行中");
                approverIcon.setImageResource(R.drawable.running_yellow_icon);
                // Only this second branch sets an explicit text color, parsed from a hex string;
                // the first branch keeps the layout's color.
                approverState.setTextColor(Color.parseColor("#FFA800"));
            }
            // The step label is fixed text, and the approver name fills both name views, as in the
            // applicant step.
            approverStepInfo.setText("审批人");
            approverBigName.setText(mDetailInfo.getApprover());
            approverName.setText(mDetailInfo.getApprover());
            // The approver step has no timestamp, so its time view is set to GONE.
            approverTime.setVisibility(View.GONE);
            approverLine.setVisibility(View.GONE);
            // Added after the applicant view, so the container lists the applicant first and the
            // approver second.
            ll_scrollview_containor.addView(approverView);

            // Inflated but never added to the list
            View thirdView = LayoutInflater.from(this).inflate(R.layout.over_time_shenpi_item, null);
            TextView thirdStepInfo = thirdView.findViewById(R.id.tv_step_info);
            TextView thirdName = thirdView.findViewById(R.id.tv_name);
            ImageView thirdIcon = thirdView.findViewById(R.id.iv_step_icon);
            TextView thirdState = thirdView.findViewById(R.id.tv_step_state);
            TextView thirdBigName = thirdView.findViewById(R.id.tv_big_name);
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // super.onViewClick runs before this check, and a click on img_back then finishes the
        // activity.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
