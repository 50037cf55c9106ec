/*
 * Lists reimbursement applications, each row showing the approval number and status as headings
 * plus six labelled fields, and opens ReimbursementApplyDetailActivity with the tapped record.
 * Labels are fixed once per inflated row in the holder constructor through setViewContext. Binding
 * only fills values through setViewIntro, so recycled rows keep their labels and get fresh values.
 * setmList replaces the list wholesale and refreshes every row.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.ReimbursementInfo;
import com.evvenor.tingche.ui.activity.task.ReimbursementApplyDetailActivity;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

import java.util.List;

public class ReimbursementApplyListAdapter extends RecyclerView.Adapter<ReimbursementApplyListAdapter.ItemViewHolder>{
    private Context mContext;
    /**
     * Null until setmList is called, which getItemCount reports as zero rows.
     */
    private List<ReimbursementInfo.ObjBean.RecordsBean>mList;

    public ReimbursementApplyListAdapter(Context context) {
        this.mContext=context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reimbursement_list, parent, false);
        return new ItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        // The click listener set below captures this record and is replaced on every bind, so a
        // recycled row always opens the application it currently shows.
        final ReimbursementInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        itemViewHolder.tv_title_num.setText(recordsBean.getApprovalnumber());
        // The approval status appears twice: in this heading and in the labelled state field
        // below.
        itemViewHolder.tv_shenpi_state.setText(recordsBean.getApprovalstatus());
        itemViewHolder.rl_baoxiao_type.setViewIntro(recordsBean.getReimbursetype());
        // The amount is converted with String.valueOf, so it shows in the default Java string form
        // of whatever getReimburseamount returns, with no currency formatting.
        itemViewHolder.rl_count_money.setViewIntro(String.valueOf(recordsBean.getReimburseamount()));
        itemViewHolder.rl_create_time.setViewIntro(recordsBean.getCreatdate());
        itemViewHolder.rl_apply_state.setViewIntro(recordsBean.getApprovalstatus());

        itemViewHolder.rl_apply_result.setViewIntro(recordsBean.getApprovalresult());
        itemViewHolder.rl_apply_reason.setViewIntro(recordsBean.getApplycause());
        // Only the reason row passes 1 to setIntroTextLine; the other five fields keep the
        // widget's own line setting.
        itemViewHolder.rl_apply_reason.setIntroTextLine(1);
        itemViewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ReimbursementApplyDetailActivity.class);
            // The whole record travels under the key "reimbursement", and the detail screen has to
            // read it back with that same key.
            intent.putExtra("reimbursement",recordsBean);
            mContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        if(mList==null){
            return 0;
        }
        return mList.size();
    }
    public void setmList(List<ReimbursementInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title_num;
        private TextView tv_shenpi_state;

        private ApplyListRelativeLayout rl_baoxiao_type;
        private ApplyListRelativeLayout rl_count_money;
        private ApplyListRelativeLayout rl_create_time;
        private ApplyListRelativeLayout rl_apply_state;
        private ApplyListRelativeLayout rl_apply_result;
        private ApplyListRelativeLayout rl_apply_reason;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_num= itemView.findViewById(R.id.tv_title_num);
            tv_shenpi_state = itemView.findViewById(R.id.tv_shenpi_state);
            rl_baoxiao_type= itemView.findViewById(R.id.rl_baoxiao_type);
            // Labels are set here, not in onBindViewHolder, because they are the same for every
            // row and only need setting once per inflated view.
            rl_baoxiao_type.setViewContext("报销类型：");
            rl_count_money= itemView.findViewById(R.id.rl_count_money);
            rl_count_money.setViewContext("报销总额（元）：");
            rl_create_time= itemView.findViewById(R.id.rl_create_time);
            rl_create_time.setViewContext("创建时间：");
            rl_apply_state= itemView.findViewById(R.id.rl_apply_state);
            rl_apply_state.setViewContext("审批状态：");
            rl_apply_result= itemView.findViewById(R.id.rl_apply_result);
            rl_apply_result.setViewContext("最终审批结果：");
            rl_apply_reason= itemView.findViewById(R.id.rl_apply_reason);
            rl_apply_reason.setViewContext("申请事由：");
        }
    }
}
