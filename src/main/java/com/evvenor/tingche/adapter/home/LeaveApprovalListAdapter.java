/*
 * Shows leave request records as cards in a RecyclerView and opens a detail screen for the tapped
 * one. The caller supplies the records through setmList, and until then the adapter reports no
 * items. Each card reuses a generic approval layout. The view holder gives its rows their fixed
 * labels once, and every bind fills in that record's values. A tap passes the bound record to
 * LeaveDetailActivity under the key leave_info.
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
import com.evvenor.tingche.bean.LeaveInfo;
import com.evvenor.tingche.ui.activity.home.LeaveDetailActivity;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

import java.util.List;

public class LeaveApprovalListAdapter extends RecyclerView.Adapter<LeaveApprovalListAdapter.LeaveViewHolder> {

    private Context mContext;
    private List<LeaveInfo.ObjBean.RecordsBean> mLeaveList;

    public LeaveApprovalListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public LeaveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_base_approval_list, parent, false);
        return new LeaveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveViewHolder holder, int position) {
        LeaveInfo.ObjBean.RecordsBean bean = mLeaveList.get(position);
        holder.tv_title_num.setText(bean.getApprovalnumber());
        // The approval status appears twice on each card: here in the header text and again in the
        // status row below.
        holder.tv_shenpi_state.setText(bean.getApprovalstatus());
        holder.rl_baoxiao_type.setViewIntro(bean.getApplicant());
        holder.rl_count_money.setViewIntro(bean.getLeavetype());
        // The day count is converted to a string so the row shows its digits.
        holder.rl_leave_date_num.setViewIntro(String.valueOf(bean.getLeavedays()));
        holder.rl_start_time.setViewIntro(bean.getStarttime());
        holder.rl_end_time.setViewIntro(bean.getEndtime());
        holder.rl_create_time.setViewIntro(bean.getCreatdate());
        holder.rl_apply_state.setViewIntro(bean.getApprovalstatus());
        holder.rl_apply_result.setViewIntro(bean.getApprovalresult());
        holder.rl_apply_reason.setViewIntro(bean.getLeavecause());
        holder.rl_apply_reason.setIntroTextLine(1);
        // The listener is replaced on every bind and captures this bind's record, so a recycled
        // card opens the record it currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, LeaveDetailActivity.class);
            // Passing the record as an extra requires its type to be Serializable or Parcelable,
            // and the detail screen must read it back under the same key.
            intent.putExtra("leave_info", bean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row before
        // setmList is called.
        return mLeaveList == null ? 0 : mLeaveList.size();
    }

    /**
     * Stores the caller's list itself rather than a copy and redraws every row. Later changes made
     * to that list show only after another notify call, and passing null empties the view.
     */
    public void setmList(List<LeaveInfo.ObjBean.RecordsBean> list) {
        this.mLeaveList = list;
        notifyDataSetChanged();
    }

    class LeaveViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title_num, tv_shenpi_state;
        private ApplyListRelativeLayout rl_baoxiao_type;
        //请假类型
        private ApplyListRelativeLayout rl_count_money;
        private ApplyListRelativeLayout rl_start_time, rl_end_time, rl_create_time;

        //请假天数
        private ApplyListRelativeLayout rl_leave_date_num;
        //审批状态
        private ApplyListRelativeLayout rl_apply_state, rl_apply_result, rl_apply_reason;

        /**
         * Each row view is looked up once and given its label here, since labels are the same for
         * every record. A missing id would make the following setViewContext call throw.
         */
        public LeaveViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_num = itemView.findViewById(R.id.tv_title_num);
            tv_shenpi_state = itemView.findViewById(R.id.tv_shenpi_state);
            rl_baoxiao_type = itemView.findViewById(R.id.rl_baoxiao_type);
            rl_baoxiao_type.setViewContext("申请人：");
            rl_count_money = itemView.findViewById(R.id.rl_count_money);
            rl_count_money.setViewContext("请假类型：");
            rl_start_time = itemView.findViewById(R.id.rl_start_time);
            rl_start_time.setViewContext("开始时间：");
            rl_end_time = itemView.findViewById(R.id.rl_end_time);
            rl_end_time.setViewContext("结束时间：");

            rl_create_time = itemView.findViewById(R.id.rl_create_time);
            rl_create_time.setViewContext("创建时间：");
            rl_leave_date_num = itemView.findViewById(R.id.rl_leave_date_num);
            rl_leave_date_num.setViewContext("请假天数：");

            rl_apply_state = itemView.findViewById(R.id.rl_apply_state);
            rl_apply_state.setViewContext("审批状态：");
            rl_apply_result = itemView.findViewById(R.id.rl_apply_result);
            rl_apply_result.setViewContext("最终审批结果：");
            rl_apply_reason = itemView.findViewById(R.id.rl_apply_reason);
            rl_apply_reason.setViewContext("申请事由：");
        }
    }
}
