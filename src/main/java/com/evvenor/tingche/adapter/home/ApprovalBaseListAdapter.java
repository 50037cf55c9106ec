/*
 * Shows approval records of one kind as cards of labelled rows. The kind is fixed by the type
 * passed to the constructor. The holder constructor sets row labels and hides unused rows for that
 * type once per inflated card. onBindViewHolder then writes each record's values into the same
 * rows, so the two type switches must stay in step. setmList replaces the whole list and redraws
 * it. Tapping a card opens ApprovalDetailBaseActivity with the record and the type as extras.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.home.ApprovalDataInfo;
import com.evvenor.tingche.ui.activity.home.ApprovalBaseActivity;
import com.evvenor.tingche.ui.activity.home.ApprovalDetailBaseActivity;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

import java.util.List;

public class ApprovalBaseListAdapter extends RecyclerView.Adapter<ApprovalBaseListAdapter.ApprovalViewHolder> {

    /**
     * Held by reference and not copied. It stays null until setmList is called, and getItemCount
     * treats that as an empty list.
     */
    private List<ApprovalDataInfo.ObjBean.RecordsBean> mApprovalDataInfoList;
    private Context mContext;
    /**
     * Set once in the constructor and never changed here. Every holder this adapter creates is
     * therefore labelled for the same type, and rows hidden in the holder constructor never need
     * to be shown again at bind time.
     */
    private int mType;

    /**
     * The context both inflates cards and starts the detail activity. It must be one that can
     * start an activity, such as the hosting activity.
     */
    public ApprovalBaseListAdapter(Context context, int type){
        this.mContext = context;
        this.mType = type;
    }

    @NonNull
    @Override
    public ApprovalBaseListAdapter.ApprovalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, as RecyclerView requires: the parent only supplies layout params,
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_base_approval_list,parent,false);
        return new ApprovalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApprovalBaseListAdapter.ApprovalViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so the list is non-null here.
        ApprovalDataInfo.ObjBean.RecordsBean info =mApprovalDataInfoList.get(position);
        // The header shows approval number and status for every type, before the type-specific
        // rows.
        holder.tv_title_num.setText(info.getApprovalnumber());
        holder.tv_shenpi_state.setText(info.getApprovalstatus());
        // Each branch must fill the same rows that the holder constructor labels for that type.
        // Change both together. A type outside 1 to 5 matches no branch, so rows keep their layout
        // defaults and nothing is hidden.
        //  1=借款   2=培训 3=物品领用 4=外出 5=用印
        if(mType == ApprovalBaseActivity.TYPE_JIEKUAN){
            holder.rl_baoxiao_type.setViewIntro(info.getApplicant());
            // Prefixes the loan amount with a currency sign through string concatenation. A null
            // amount appears as the sign followed by the text null.
            holder.rl_count_money.setViewIntro("¥"+info.getLoanamount());
            holder.rl_start_time.setViewIntro(info.getCreatedate());
            holder.rl_end_time.setViewIntro(info.getApprovalstatus());
            holder.rl_create_time.setViewIntro(info.getApprovalresult());
            holder.rl_leave_date_num.setViewIntro(info.getApplycause());
            holder.rl_apply_state.setViewIntro(info.getApprover());
            // Cleared rather than hidden, so this row stays on screen with its label and an empty
            // value.
            holder.rl_apply_result.setViewIntro("");
            holder.rl_apply_reason.setViewIntro(info.getProjectno());
            // These four remark rows were already hidden in the holder constructor for this type.
            // Hiding them again here keeps the bind consistent with the labels.
            holder.rl_remark_1.setVisibility(View.GONE);
            holder.rl_remark_2.setVisibility(View.GONE);
            holder.rl_remark_3.setVisibility(View.GONE);
            holder.rl_remark_4.setVisibility(View.GONE);
        }else if(mType == ApprovalBaseActivity.TYPE_TRAIN){
            holder.rl_baoxiao_type.setViewIntro(info.getApplicant());
            holder.rl_count_money.setViewIntro(info.getTraintype());
            holder.rl_start_time.setViewIntro(info.getTrainnum());
            holder.rl_end_time.setViewIntro(info.getStartdate());
            holder.rl_create_time.setViewIntro(info.getEnddate());
            holder.rl_leave_date_num.setViewIntro(info.getTraincontent());
            holder.rl_apply_state.setViewIntro(info.getCreatedate());
            holder.rl_apply_result.setViewIntro(info.getApprovalstatus());
            holder.rl_apply_reason.setViewIntro(info.getApprovalresult());
            holder.rl_remark_1.setViewIntro(info.getApplycause());
            holder.rl_remark_2.setViewIntro(info.getApprover());
            // Like the loan branch, the third remark row keeps its label and gets an empty value.
            holder.rl_remark_3.setViewIntro("");
            holder.rl_remark_4.setVisibility(View.GONE);
        }else if(mType == ApprovalBaseActivity.TYPE_WUPIN_SHENLING){
            holder.rl_baoxiao_type.setViewIntro(info.getApplicant());
            holder.rl_count_money.setViewIntro(info.getPurpose());
            holder.rl_start_time.setViewIntro(info.getGoodsname());
            holder.rl_end_time.setViewIntro(info.getGoodsnum());
            holder.rl_create_time.setViewIntro(info.getCreatedate());
            holder.rl_leave_date_num.setViewIntro(info.getApprovalstatus());
            holder.rl_apply_state.setViewIntro(info.getApprovalresult());
            holder.rl_apply_result.setViewIntro(info.getApplycause());
            // Only eight rows are used here, one fewer than in the loan layout, so rl_apply_reason
            // is hidden along with all four remark rows.
            holder.rl_apply_reason.setVisibility(View.GONE);
            holder.rl_remark_1.setVisibility(View.GONE);
            holder.rl_remark_2.setVisibility(View.GONE);
            holder.rl_remark_3.setVisibility(View.GONE);
            holder.rl_remark_4.setVisibility(View.GONE);
        }else if(mType == ApprovalBaseActivity.TYPE_WAI_CHU){
            holder.rl_baoxiao_type.setViewIntro(info.getApplicant());
            // Appends the hours unit to the raw timeout value, so a timeout of 3 shows as 3
            // followed by the unit.
            holder.rl_count_money.setViewIntro(info.getTimeout()+"小时");
            holder.rl_start_time.setViewIntro(info.getStartdate());
            holder.rl_end_time.setViewIntro(info.getEnddate());
            holder.rl_create_time.setViewIntro(info.getCreatedate());
            holder.rl_leave_date_num.setViewIntro(info.getApprovalstatus());
            holder.rl_apply_state.setViewIntro(info.getApprovalresult());
            holder.rl_apply_result.setViewIntro(info.getApplycause());
            holder.rl_apply_reason.setVisibility(View.GONE);
            holder.rl_remark_1.setVisibility(View.GONE);
            holder.rl_remark_2.setVisibility(View.GONE);
            holder.rl_remark_3.setVisibility(View.GONE);
            holder.rl_remark_4.setVisibility(View.GONE);
        }else if(mType == ApprovalBaseActivity.TYPE_YONG_ZHANG){
            holder.rl_baoxiao_type.setViewIntro(info.getApplicant());
            // Seal requests use ten rows, through rl_remark_1, so only remark rows 2 to 4 are
            // hidden.
            holder.rl_count_money.setViewIntro(info.getFilename());
            holder.rl_start_time.setViewIntro(info.getFiletype());
            holder.rl_end_time.setViewIntro(info.getFilecount());
            holder.rl_create_time.setViewIntro(info.getSealtype());
            holder.rl_leave_date_num.setViewIntro(info.getDepartment());
            holder.rl_apply_state.setViewIntro(info.getCreatedate());
            holder.rl_apply_result.setViewIntro(info.getApprovalstatus());
            holder.rl_apply_reason.setViewIntro(info.getApprovalresult());
            holder.rl_remark_1.setViewIntro(info.getApplycause());
            holder.rl_remark_2.setVisibility(View.GONE);
            holder.rl_remark_3.setVisibility(View.GONE);
            holder.rl_remark_4.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, and the lambda captures this
        // position's record. A recycled card therefore never opens the record it showed before.
        holder.itemView.setOnClickListener(view->{
            Intent intent = new Intent(mContext, ApprovalDetailBaseActivity.class);
            // The record travels by value inside the Intent. Changes made to it in the detail
            // screen do not reach the bean held in this list.
            intent.putExtra("detail_info",info);
            intent.putExtra("type",mType);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if(mApprovalDataInfoList == null)return 0;
        return mApprovalDataInfoList.size();
    }

    public void setmList(List<ApprovalDataInfo.ObjBean.RecordsBean> list) {
        this.mApprovalDataInfoList = list;
        // A full refresh with no diffing: every visible card is rebound, and item change
        // animations are not run.
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's mType. Labels are set
     * here once per inflated card, not on every bind.
     */
    class ApprovalViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_title_num;
        private TextView tv_shenpi_state;

        /**
         * Each row is a label-and-value widget. The holder calls setViewContext with the label
         * text, and bind calls setViewIntro with the record value.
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

        public ApprovalViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_num = itemView.findViewById(R.id.tv_title_num);
            tv_shenpi_state = itemView.findViewById(R.id.tv_shenpi_state);
            rl_baoxiao_type = itemView.findViewById(R.id.rl_baoxiao_type);
            rl_count_money = itemView.findViewById(R.id.rl_count_money);
            rl_start_time = itemView.findViewById(R.id.rl_start_time);
            rl_end_time = itemView.findViewById(R.id.rl_end_time);
            rl_create_time = itemView.findViewById(R.id.rl_create_time);
            rl_leave_date_num = itemView.findViewById(R.id.rl_leave_date_num);
            rl_apply_state = itemView.findViewById(R.id.rl_apply_state);
            rl_apply_result = itemView.findViewById(R.id.rl_apply_result);
            rl_apply_reason = itemView.findViewById(R.id.rl_apply_reason);
            rl_remark_1 = itemView.findViewById(R.id.rl_remark_1);
            rl_remark_2 = itemView.findViewById(R.id.rl_remark_2);
            rl_remark_3 = itemView.findViewById(R.id.rl_remark_3);
            rl_remark_4 = itemView.findViewById(R.id.rl_remark_4);

            // Rows set to GONE here are never made visible again by this adapter. That works only
            // because mType never changes, so a holder is never reused for another type.
            if(mType == ApprovalBaseActivity.TYPE_JIEKUAN){
                //1=借款
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("借款金额：");
                rl_start_time.setViewContext("创建时间：");
                rl_end_time.setViewContext("审批状态：");
                rl_create_time.setViewContext("最终审批结果：");
                rl_leave_date_num.setViewContext("借款事由：");
                rl_apply_state.setViewContext("审批人：");
                // Labelled as the copy-recipient row. Bind writes an empty string to it for loans,
                // so only the label shows.
                rl_apply_result.setViewContext("抄送人：");
                rl_apply_reason.setViewContext("项目编号：");
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            }else if(mType == ApprovalBaseActivity.TYPE_TRAIN){
                //2=培训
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
                rl_remark_4.setVisibility(View.GONE);
            }else if(mType == ApprovalBaseActivity.TYPE_WUPIN_SHENLING){
                //3=领用
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("申领用途：");
                rl_start_time.setViewContext("物品名称：");
                rl_end_time.setViewContext("物品份数：");
                rl_create_time.setViewContext("创建时间：");
                rl_leave_date_num.setViewContext("审批状态：");
                rl_apply_state.setViewContext("最终审批结果：");
                rl_apply_result.setViewContext("申领事由：");
                rl_apply_reason.setVisibility(View.GONE);
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            }else if(mType == ApprovalBaseActivity.TYPE_WAI_CHU){
                //4=外出
                rl_baoxiao_type.setViewContext("申请人：");
                rl_count_money.setViewContext("外出时长：");
                rl_start_time.setViewContext("开始时间：");
                rl_end_time.setViewContext("结束时间：");
                rl_create_time.setViewContext("创建时间：");
                rl_leave_date_num.setViewContext("审批状态：");
                rl_apply_state.setViewContext("最终审批结果：");
                // Labelled with the leave-reason text even though the type is an outing. Bind
                // fills it with the record's apply cause.
                rl_apply_result.setViewContext("请假事由：");
                rl_apply_reason.setVisibility(View.GONE);
                rl_remark_1.setVisibility(View.GONE);
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            }else if(mType == ApprovalBaseActivity.TYPE_YONG_ZHANG){
                //5=用印
                rl_baoxiao_type.setViewContext("申请人：");//申请人
                rl_count_money.setViewContext("文件名称：");//文件名称
                rl_start_time.setViewContext("文件类型：");//文件类型
                rl_end_time.setViewContext("文件份数：");//文件份数
                rl_create_time.setViewContext("印章类型：");//印章类型
                rl_leave_date_num.setViewContext("用印部门：");//用印部门
                rl_apply_state.setViewContext("创建时间：");
                rl_apply_result.setViewContext("审批状态：");
                rl_apply_reason.setViewContext("最终审批结果：");
                rl_remark_1.setViewContext("申请事由：");
                rl_remark_2.setVisibility(View.GONE);
                rl_remark_3.setVisibility(View.GONE);
                rl_remark_4.setVisibility(View.GONE);
            }
        }
    }

}
