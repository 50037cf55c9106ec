/*
 * Shows declared work-hour records in a RecyclerView, one inflated row per record with its task
 * name, end date, executor and declared hours. Data arrives through setList, which replaces the
 * list and redraws every row. Until then the item count is zero, so no row is bound.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.TaskHourInfo;

import java.util.List;

/**
 * 填报工时列表
 */
public class ReportTimeListAdapter extends RecyclerView.Adapter<ReportTimeListAdapter.ReportTimeViewHolder> {

    private Context mContext;
    /**
     * Holds the list passed to setList itself rather than a copy, and stays null until that call.
     */
    private List<TaskHourInfo.ObjBean.RecordsBean> mList;

    public ReportTimeListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ReportTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_report_time_list, parent, false);
        return new ReportTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportTimeViewHolder viewHolder, int position) {
        // Only reached for positions below getItemCount, so mList is non-null here.
        TaskHourInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        viewHolder.tv_task_title.setText(recordsBean.getTaskname());
        viewHolder.tv_task_date.setText(recordsBean.getEnddate());
        viewHolder.tv_task_person_name.setText(recordsBean.getExecutor());
        // Appends h to the value's string form, so a declared hour of 8 is shown as 8h.
        viewHolder.tv_task_num.setText(recordsBean.getDeclarehour()+ "h");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<TaskHourInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        // A full refresh, since the new list may differ from the old one in any row or in length.
        notifyDataSetChanged();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets text on them.
     */
    class ReportTimeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_task_title, tv_task_person_name, tv_task_date, tv_task_num;
        public ReportTimeViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_person_name = itemView.findViewById(R.id.tv_task_person_name);
            tv_task_date = itemView.findViewById(R.id.tv_task_date);
            tv_task_num = itemView.findViewById(R.id.tv_task_num);
        }
    }
}
