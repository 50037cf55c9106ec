/*
 * Lists task records with their deepest filled-in name, their executor and a label of days left or
 * days overdue, and opens TaskDetailActivity for a tapped record. The name is chosen from the
 * sixth level down to the milestone. The label compares the current date with the record's actual
 * end through DSDataUtil. Records arrive whole through setmList, and a null list shows no rows.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.ui.activity.task.TaskDetailActivity;

import java.util.List;

public class ExtensionPlanListAdapter extends RecyclerView.Adapter<ExtensionPlanListAdapter.ItemViewHolder>{

    private Context mContext;
    private List<TitaTaskInfo.ObjBean.RecordsBean> mList;

    public ExtensionPlanListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_extension_plan_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TitaTaskInfo.ObjBean.RecordsBean bean = mList.get(position);
        // Stays empty when no level name, milepost included, is non-null and non-empty.
        String taskName = "";

        // The deepest level wins: a record with both a four-level and a three-level name shows the
        // four-level one.
        if (bean.getSixleveltask() != null && bean.getSixleveltask().length() > 0) {
            taskName = bean.getSixleveltask();
        } else if (bean.getFiveleveltask() != null && bean.getFiveleveltask().length() > 0) {
            taskName = bean.getFiveleveltask();
        } else if (bean.getFourleveltask() != null && bean.getFourleveltask().length() > 0) {
            taskName = bean.getFourleveltask();
        } else if  (bean.getThreeleveltask() != null && bean.getThreeleveltask().length() > 0) {
            taskName = bean.getThreeleveltask();
        } else if (bean.getProjectphase() != null && bean.getProjectphase().length() > 0){
            taskName = bean.getProjectphase();
        } else if (bean.getMilepost() != null && bean.getMilepost().length() > 0) {
            taskName = bean.getMilepost();
        }

        holder.tv_title.setText(taskName);
        holder.tv_name.setText(bean.getTaskexcutor());

        //相差天数
        long days = DSDataUtil.getDayNum(DSDataUtil.getDateTime(), bean.getActualend());
        String dayText = "";

        // A null status is treated like a finished one, so such records show 已完成 whatever their
        // dates.
        if (bean.getTaskstatus() == null || bean.getTaskstatus().contains("已完成")) {
            dayText = String.format("已完成");
        } else {
            // Example: days = -3 gives 已过期, a blue 3, then 天; days = 5 gives 还剩, a blue 5, then 天.
            // With days = 0 neither branch runs, and the label stays empty.
            if (days < 0) {
                dayText = String.format("已过期<font color=\"#1381F0\">" + Math.abs(days) + "</font>天");
            }
            if (days > 0) {
                dayText = String.format("还剩<font color=\"#1381F0\">" + days + "</font>天");
            }
        }


        // Html.fromHtml renders the font tag, so only the day count is coloured.
        holder.tv_day_num.setText(Html.fromHtml(dayText));

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TaskDetailActivity.class);
            intent.putExtra("task_info",bean);
            // Passes the title text as bound, which is the name chosen above. No task_level extra
            // is set here.
            intent.putExtra("task_name",holder.tv_title.getText().toString());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public void setmList(List<TitaTaskInfo.ObjBean.RecordsBean> recordsBeans) {
        this.mList = recordsBeans;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_day_num;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }
    }
}
