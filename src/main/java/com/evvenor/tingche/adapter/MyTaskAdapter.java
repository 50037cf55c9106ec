/*
 * Lists task records in item_task_view, showing the task's name, its executor and a day text
 * derived from the planned end. setmList stores and redraws the records, and getItemCount reports
 * zero until a list is set. Rows here have no click handling.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.DSDataUtil;

import java.util.List;

public class MyTaskAdapter extends RecyclerView.Adapter<MyTaskAdapter.MyItemViewHolder> {

    /**
     * Null until setmList is called. The caller's list is kept, not copied.
     */
    private List<TitaTaskInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public MyTaskAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_view, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyItemViewHolder holder, int position) {
        TitaTaskInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        // The deepest non-empty level names the task, the executor and the days to the planned end follow.
        String taskName = "";
        // Later levels overwrite earlier ones. Milepost M, phase P and an empty third level give
        // P. If every level is null or empty, the title stays empty.
        for (String name : new String[]{recordsBean.getMilepost(), recordsBean.getProjectphase(), recordsBean.getThreeleveltask(),
                recordsBean.getFourleveltask(), recordsBean.getFiveleveltask(), recordsBean.getSixleveltask(), recordsBean.getSevenleveltask()}) {
            if (name != null && name.length() > 0) taskName = name;
        }
        holder.tv_title.setText(taskName);
        holder.tv_name.setText(recordsBean.getTaskexcutor());
        // As in MyPaiBanAdapter, the day text comes from DSDataUtil, here given the planned end
        // value.
        holder.tv_day_num.setText(DSDataUtil.getDayNumText(recordsBean.getPlanend()));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setmList(List<TitaTaskInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class MyItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        private TextView tv_name;

        private TextView tv_day_num;

        public MyItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }
    }
}
