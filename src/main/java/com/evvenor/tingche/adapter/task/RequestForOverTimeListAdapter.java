/*
 * Lists overtime applications in a RecyclerView. Each row has a header with the approval number
 * and status, followed by labelled fields for applicant, accounting method, legal holiday, start
 * and end times, hours, creation date, approval state, result and reason. Labels are fixed once
 * when a row holder is created, while values are rewritten on each bind, so a recycled row keeps
 * its labels and takes the new record's values. Tapping a row opens OverTimeDetailActivity with
 * the whole record attached. Data arrives through setmList, which swaps the list and redraws.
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
import com.evvenor.tingche.bean.OverTimeInfo;
import com.evvenor.tingche.ui.activity.task.OverTimeDetailActivity;
import com.evvenor.tingche.ui.widget.ApplyListRelativeLayout;

import java.util.List;

/**
 * 加班申请列表
 */
public class RequestForOverTimeListAdapter extends RecyclerView.Adapter<RequestForOverTimeListAdapter.OverTimeListViewHolder> {

    private Context mContext;

    public RequestForOverTimeListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stays null until setmList is called. getItemCount treats null as empty, so onBindViewHolder
     * never reads it before then.
     */
    List<OverTimeInfo.ObjBean.RecordsBean> mList;

    @NonNull
    @Override
    public OverTimeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_request_for_overtime_list, parent, false);
        return new OverTimeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OverTimeListViewHolder viewHolder, int position) {
        OverTimeInfo.ObjBean.RecordsBean overTimeBean = mList.get(position);
        viewHolder.tv_overtime_title.setText(overTimeBean.getApprovalnumber());
        // The approval status appears twice per row, here in the header and again in
        // rl_apply_state below.
        viewHolder.tv_shenpi_state.setText(overTimeBean.getApprovalstatus());
        viewHolder.rl_shenqingren.setViewIntro(overTimeBean.getApplicant());
        viewHolder.rl_type.setViewIntro(overTimeBean.getAccountingmethod());
        viewHolder.rl_shifou_fadingjia.setViewIntro(overTimeBean.getLegalholiday());
        viewHolder.rl_start_time.setViewIntro(overTimeBean.getStarttime());
        viewHolder.rl_end_time.setViewIntro(overTimeBean.getEndtime());
        // String.valueOf turns the hour value into text before it is handed to the row, whatever
        // its numeric or object form.
        viewHolder.rl_jiaban_shichang.setViewIntro(String.valueOf(overTimeBean.getOvertimehour()));
        viewHolder.rl_create_time.setViewIntro(overTimeBean.getCreatdate());
        viewHolder.rl_apply_state.setViewIntro(overTimeBean.getApprovalstatus());
        viewHolder.rl_apply_result.setViewIntro(overTimeBean.getApprovalresult());
        viewHolder.rl_overtime_reason.setViewIntro(overTimeBean.getOvertimecause());
        // Applied on every bind, right after the reason text is set.
        viewHolder.rl_overtime_reason.setIntroTextLine(1);
        // A new listener is attached on each bind and replaces the one left by the row's previous
        // record, so a tap always carries the record now shown.
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OverTimeDetailActivity.class);
            // The record goes in under the key overtime_detail. putExtra accepts it only because
            // its type is Serializable or Parcelable.
            intent.putExtra("overtime_detail", overTimeBean);
            mContext.startActivity(intent);
        });
    }

    public void setmList(List<OverTimeInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        // Redraws every row, since the swapped list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Labels set here with setViewContext stay fixed for the holder's lifetime. Only the value
     * side changes per record.
     */
    class OverTimeListViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_overtime_title, tv_shenpi_state;
        private ApplyListRelativeLayout rl_shenqingren, rl_type, rl_shifou_fadingjia, rl_start_time, rl_end_time, rl_jiaban_shichang, rl_create_time, rl_apply_state, rl_apply_result, rl_overtime_reason;

        public OverTimeListViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_overtime_title = itemView.findViewById(R.id.tv_overtime_title);
            tv_shenpi_state = itemView.findViewById(R.id.tv_shenpi_state);
            rl_shenqingren = itemView.findViewById(R.id.rl_shenqingren);
            rl_shenqingren.setViewContext("申请人：");
            rl_type = itemView.findViewById(R.id.rl_type);
            rl_type.setViewContext("加班核算方式：");
            rl_shifou_fadingjia = itemView.findViewById(R.id.rl_shifou_fadingjia);
            rl_shifou_fadingjia.setViewContext("是否法定假日：");
            rl_start_time = itemView.findViewById(R.id.rl_start_time);
            rl_start_time.setViewContext("开始时间：");
            rl_end_time = itemView.findViewById(R.id.rl_end_time);
            rl_end_time.setViewContext("结束时间：");
            rl_jiaban_shichang = itemView.findViewById(R.id.rl_jiaban_shichang);
            rl_jiaban_shichang.setViewContext("加班时长：");
            rl_create_time = itemView.findViewById(R.id.rl_create_time);
            rl_create_time.setViewContext("创建时间：");
            rl_apply_state = itemView.findViewById(R.id.rl_apply_state);
            rl_apply_state.setViewContext("审批状态：");
            rl_apply_result = itemView.findViewById(R.id.rl_apply_result);
            rl_apply_result.setViewContext("最终审批结果：");
            rl_overtime_reason = itemView.findViewById(R.id.rl_overtime_reason);
            rl_overtime_reason.setViewContext("加班事由：");
        }
    }
}
