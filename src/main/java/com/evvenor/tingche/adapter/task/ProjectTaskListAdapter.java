/*
 * Lists a project's tasks, showing each record's milestone title, executor and time, and opens the
 * task detail screen when a row is tapped. setmList replaces the list wholesale and refreshes
 * every row. Binding reads the record at the row's position and attaches a click listener that
 * sends that record, a fixed level marker and the task name to TaskDetailActivity.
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
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.ui.activity.task.TaskDetailActivity;

import java.util.List;

public class ProjectTaskListAdapter extends RecyclerView.Adapter<ProjectTaskListAdapter.TaskItemViewHolder>{

    private Context mContext;
    /**
     * Null until setmList is called; getItemCount then reports zero, so binding never runs against
     * a null list.
     */
    private List<TitaTaskInfo.ObjBean.RecordsBean> mTitaTaskInfoList;

    public ProjectTaskListAdapter(Context context) {
        this.mContext = context;
    }

    public void setmList(List<TitaTaskInfo.ObjBean.RecordsBean> list) {
        this.mTitaTaskInfoList=list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public TaskItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_task_list, parent, false);
        return new TaskItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final TaskItemViewHolder holder, int position) {
        // Declared final so the anonymous listener below can capture it; the listener is replaced
        // on each bind, so a recycled row opens the task it currently shows.
        final TitaTaskInfo.ObjBean.RecordsBean recordsBean =mTitaTaskInfoList.get(position);
        holder.tv_task_title.setText(recordsBean.getMilepost());
        holder.tv_task_person_name.setText(recordsBean.getTaskexcutor());
        holder.tv_task_date.setText(recordsBean.getHdopntime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("task_info",recordsBean);
                // The level goes in as the string "2", not an integer, so the detail screen has to
                // read it as a string extra.
                intent.putExtra("task_level","2");
                // The row's title names the task on the detail screen and in its hours query.
                intent.putExtra("task_name",recordsBean.getMilepost());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mTitaTaskInfoList==null){
            return 0;
        }
        return mTitaTaskInfoList.size();
    }

    class TaskItemViewHolder extends RecyclerView.ViewHolder{
        private  TextView tv_task_date;
        private  TextView tv_task_title;
        private  TextView tv_task_person_name;
        private  TextView tv_task_num;
        public TaskItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_date = itemView.findViewById(R.id.tv_task_date);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_person_name = itemView.findViewById(R.id.tv_task_person_name);
            tv_task_num = itemView.findViewById(R.id.tv_task_num);
        }
    }
}
