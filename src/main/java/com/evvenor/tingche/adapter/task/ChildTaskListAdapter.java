/*
 * Shows the records of one task level as rows with the record's name at that level, its executor
 * and a time value. The caller passes the level and the records together through setmList.
 * onBindViewHolder reads that level twice: once to pick which name field to show, and again when a
 * row is tapped, to open TaskDetailActivity one level deeper. The tap passes the record, the next
 * level and the shown name.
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

public class ChildTaskListAdapter extends RecyclerView.Adapter<ChildTaskListAdapter.ChildTaskViewHolder> {

    private Context mContext;
    private List<TitaTaskInfo.ObjBean.RecordsBean> mList;
    /**
     * Level of the shown records as a decimal string such as "3". It is set in the same call as
     * mList, so the name field and the next level follow the current list.
     */
    private String mLevel;

    public ChildTaskListAdapter(Context context) {
        this.mContext = context;
    }

    public void setmList(String level,List<TitaTaskInfo.ObjBean.RecordsBean> recordsBeans) {
        this.mList = recordsBeans;
        mLevel = level;
        // Redraws every row, since both the list and the level may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_task_list, parent, false);
        return new ChildTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildTaskViewHolder holder, int position) {
        TitaTaskInfo.ObjBean.RecordsBean bean = mList.get(position);
        // A record of the level-mLevel list is named by its name at that level.
        String name = "2".equals(mLevel) ? bean.getProjectphase() : "3".equals(mLevel) ? bean.getThreeleveltask()
                : "4".equals(mLevel) ? bean.getFourleveltask() : "5".equals(mLevel) ? bean.getFiveleveltask() : bean.getSixleveltask();
        holder.tv_task_title.setText(name);
        holder.tv_task_person_name.setText(bean.getTaskexcutor());
        holder.tv_task_date.setText(bean.getHdopntime());

        holder.itemView.setOnClickListener(v -> {
            // Computed at tap time from the current mLevel, so "3" gives "4". mLevel must be a
            // decimal integer string, or Integer.valueOf throws here when the row is tapped.
            String nextLevel = String.valueOf(Integer.valueOf(mLevel).intValue()+1);
            Intent intent = new Intent(mContext, TaskDetailActivity.class);
            intent.putExtra("task_level",nextLevel);
            intent.putExtra("task_info",bean);
            // The detail screen gets the same name the row shows, not one derived again.
            intent.putExtra("task_name",name);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setmList there are no rows, so the adapter can be attached before data
        // arrives.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    class ChildTaskViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_task_title;
        private TextView tv_task_person_name;
        private TextView tv_task_date;

        public ChildTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_person_name = itemView.findViewById(R.id.tv_task_person_name);
            tv_task_date = itemView.findViewById(R.id.tv_task_date);
        }
    }
}
