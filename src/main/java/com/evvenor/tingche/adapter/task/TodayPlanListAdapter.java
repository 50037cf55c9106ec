/*
 * Lists today's planned tasks in a RecyclerView, showing a title, the executor and a day-count
 * line for each record. The title is the most specific non-empty task level of the record. The day
 * line depends on the task status and on DSDataUtil's day count between now and the planned end.
 * Tapping a row opens TaskDetailActivity with the record and the title shown. Data arrives through
 * setmList, which swaps the list and redraws.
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

public class TodayPlanListAdapter extends RecyclerView.Adapter<TodayPlanListAdapter.ItemViewHolder> {

    private Context mContext;
    private List<TitaTaskInfo.ObjBean.RecordsBean> mList;

    public TodayPlanListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_today_plan_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        TitaTaskInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        // Checks run from the seventh task level down to the third, then projectphase, then
        // milepost, and the first non-null, non-empty value wins. For example, an empty seventh
        // level and a sixth level of Design gives Design. If every one is empty, the title stays
        // blank.
        String taskName = "";
        if (recordsBean.getSevenleveltask() != null && recordsBean.getSevenleveltask().length() > 0) {
            taskName = recordsBean.getSevenleveltask();
        } else if (recordsBean.getSixleveltask() != null && recordsBean.getSixleveltask().length() > 0) {
            taskName = recordsBean.getSixleveltask();
        } else if (recordsBean.getFiveleveltask() != null && recordsBean.getFiveleveltask().length() > 0) {
            taskName = recordsBean.getFiveleveltask();
        } else if (recordsBean.getFourleveltask() != null && recordsBean.getFourleveltask().length() > 0) {
            taskName = recordsBean.getFourleveltask();
        } else if (recordsBean.getThreeleveltask() != null && recordsBean.getThreeleveltask().length() > 0) {
            taskName = recordsBean.getThreeleveltask();
        } else if (recordsBean.getProjectphase() != null && recordsBean.getProjectphase().length() > 0) {
            taskName = recordsBean.getProjectphase();
        } else if (recordsBean.getMilepost() != null && recordsBean.getMilepost().length() > 0) {
            taskName = recordsBean.getMilepost();
        }
        viewHolder.tv_title.setText(taskName);
        viewHolder.tv_name.setText(recordsBean.getTaskexcutor());

        // day is the count DSDataUtil returns from the current date-time to planend. Only its sign
        // and size are used below.
        long day = DSDataUtil.getDayNum(DSDataUtil.getDateTime(), recordsBean.getPlanend());
        String dayText = "";
        // A null status skips to the else branch and shows 已完成, the same as a status containing
        // 已完成.
        if (recordsBean.getTaskstatus() != null && !recordsBean.getTaskstatus().contains("已完成")) {
            // A negative count shows 已过期 with its absolute value, so -3 gives 已过期3天 with the 3 in
            // blue. A positive count shows 还剩 with the value. Zero matches neither branch and
            // leaves the line empty.
            if (day < 0) {
                dayText = dayText + String.format("已过期<font color=\"#1381F0\">" + Math.abs(day) + "</font>天");
            }
            if (day > 0) {
                dayText = dayText + String.format("还剩<font color=\"#1381F0\">" + day + "</font>天");
            }
        } else {
            dayText = String.format("已完成");
        }
        // Html.fromHtml renders the font tag, so only the number takes the colour.
        viewHolder.tv_day_num.setText(Html.fromHtml(dayText));

        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TaskDetailActivity.class);
            intent.putExtra("task_info", recordsBean);
            // The title is read back from the view, so the detail screen gets the same
            // level-chosen name shown in the row.
            intent.putExtra("task_name", viewHolder.tv_title.getText().toString());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_name, tv_day_num;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setmList(List<TitaTaskInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
