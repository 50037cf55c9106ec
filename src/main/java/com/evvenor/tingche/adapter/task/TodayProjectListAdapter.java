/*
 * Lists today's projects in a RecyclerView. Each row shows a title built from the contract title
 * and project number, the project leader, and a day text from DSDataUtil for the end date. Tapping
 * a row opens ProjectDetailActivity with the project number. Unlike the other task adapters,
 * setmList copies records into the adapter's own list.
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
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TodayProjectListAdapter extends RecyclerView.Adapter<TodayProjectListAdapter.ItemViewHolder> {

    private Context mContext;

    public TodayProjectListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Owned by the adapter. It is created on the first non-null setmList and refilled in place
     * afterwards.
     */
    private List<TitaProjectInfo.ObjBean.RecordsBean> mList;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_today_project_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        TitaProjectInfo.ObjBean.RecordsBean recordsBean = mList.get(position);

        // The two values are joined with no separator, so a contract title Road and number 12 show
        // as Road12.
        viewHolder.tv_title.setText(recordsBean.getContracttitle() + recordsBean.getProjectno());
        viewHolder.tv_name.setText(recordsBean.getProjectleader());

        // The whole remaining-days text comes from DSDataUtil.getDayNumText. This adapter adds no
        // status check of its own.
        viewHolder.tv_day_num.setText(DSDataUtil.getDayNumText(recordsBean.getEnddate()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                // Only the project number is passed, under the key project_name, not the whole
                // record.
                intent.putExtra("project_name", recordsBean.getProjectno());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_name, tv_day_num, tv_state;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * A null list is ignored, so the old rows stay and no refresh happens. Otherwise the contents
     * are copied, and later changes to the caller's list do not reach this adapter until the next
     * call.
     */
    public void setmList(List<TitaProjectInfo.ObjBean.RecordsBean> list) {
        if (list != null) {
            if (this.mList == null) {
                this.mList = new ArrayList<>();
            }
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
