/*
 * Lists daily work-hour records, one row per record. Each row has a report title built from the
 * record's start date and a line with the task name and its estimated hours. The list is replaced
 * whole through setList, and rows are bound only from it, so nothing shows until it is set.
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
import com.evvenor.tingche.tools.DSDataUtil;

import java.util.List;

public class DailyWorkHourListAdapter extends RecyclerView.Adapter<DailyWorkHourListAdapter.DailyWorkViewHolder> {

    private Context mContext;
    /**
     * Package-private and replaced by reference in setList; null means no rows.
     */
    List<TaskHourInfo.ObjBean.RecordsBean> mList;

    public DailyWorkHourListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DailyWorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_daily_work_hour_list,parent,false);
        return new DailyWorkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyWorkViewHolder holder, int position) {
        TaskHourInfo.ObjBean.RecordsBean bean = mList.get(position);
        // The start date goes through DSDataUtil.translateTime first, and the daily-report suffix
        // 日报 is appended to the result.
        holder.tv_work_title.setText(DSDataUtil.translateTime(bean.getStartdate()) + "日报");
        // Example: taskname "Design" with dailyhour 8 gives "Design(预估8小时)", the task followed by
        // its estimated hours.
        holder.tv_work_hour_into.setText(bean.getTaskname() +"(预估" + bean.getDailyhour() + "小时)");
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public void setList(List<TaskHourInfo.ObjBean.RecordsBean> recordsBeans) {
        this.mList = recordsBeans;
        // Redraws all rows, since the whole list was replaced.
        notifyDataSetChanged();
    }

    class DailyWorkViewHolder extends RecyclerView.ViewHolder {

        TextView tv_work_title;
        TextView tv_work_hour_into;

        public DailyWorkViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_work_title = itemView.findViewById(R.id.tv_work_title);
            tv_work_hour_into = itemView.findViewById(R.id.tv_work_hour_into);
        }
    }
}
