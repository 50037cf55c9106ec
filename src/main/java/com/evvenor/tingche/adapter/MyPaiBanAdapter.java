/*
 * Lists project records in the shared item_task_view layout, showing a title, the project leader
 * and a day text for each. Tapping a row opens ProjectDetailActivity. setmList stores and redraws
 * the records, getItemCount treats a missing list as empty, and onBindViewHolder fills each row
 * from its record.
 */
package com.evvenor.tingche.adapter;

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

import java.util.List;

public class MyPaiBanAdapter extends RecyclerView.Adapter<MyPaiBanAdapter.MyPaiBanItemViewHolder> {

    /**
     * Null until setmList is called. The caller's list is kept as is.
     */
    private List<TitaProjectInfo.ObjBean.RecordsBean> mList;
    private Context mContext;


    public MyPaiBanAdapter(Context context) {
        this.mContext = context;
    }

    public void setmList(List<TitaProjectInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyPaiBanItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_view, parent, false);
        return new MyPaiBanItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPaiBanItemViewHolder holder, int position) {
        TitaProjectInfo.ObjBean.RecordsBean recordsBean = mList.get(position);


        // Contract title and project number are joined directly, so title X with number 12 shows
        // X12.
        holder.tv_title.setText(recordsBean.getContracttitle()+recordsBean.getProjectno());
        holder.tv_name.setText(recordsBean.getProjectleader());
        // The day text is produced by DSDataUtil from the record's end date; this adapter passes
        // the value on unchanged.
        holder.tv_day_num.setText(DSDataUtil.getDayNumText(recordsBean.getEnddate()));
        // recordsBean is captured at bind time, so a click opens the record this row was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                // The project number is passed, as "project_name".
                intent.putExtra("project_name",recordsBean.getProjectno());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyPaiBanItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        private TextView tv_name;

        private TextView tv_day_num;

        public MyPaiBanItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }
    }
}
