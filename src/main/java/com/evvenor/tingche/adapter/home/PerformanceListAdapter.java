/*
 * Shows performance records with a date range built from each record's mondaydate and sundaydate
 * fields, plus predicted hours, declared hours and the gap between them. The caller fills it with
 * setPersonalList, and rows have no click handling.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.PersonalPerformance;

import java.util.List;

public class PerformanceListAdapter extends RecyclerView.Adapter<PerformanceListAdapter.PerformanceViewHolder> {

    /**
     * Package-private, unlike the other fields. It stays null until setPersonalList runs, which
     * getItemCount treats as empty.
     */
    List<PersonalPerformance.ObjBean.RecordsBean> mList;
    private Context mContext;

    public PerformanceListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public PerformanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_performance_view, parent, false);
        return new PerformanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PerformanceViewHolder holder, int position) {
        PersonalPerformance.ObjBean.RecordsBean bean = mList.get(position);
        // The two dates are read as fields directly and joined with a tilde, as start~end.
        holder.tv_date_range.setText(bean.mondaydate + "~" + bean.sundaydate);
        holder.tv_work_time.setText(String.valueOf(bean.getPredicthour()));
        holder.tv_true_hour.setText(String.valueOf(bean.getDeclarehour()));
        // Math.abs keeps only the size of the gap, so declaring two hours above or two hours below
        // the prediction shows the same value.
        holder.tv_work_time_diffrent.setText(String.valueOf(Math.abs(bean.getPredicthour() - bean.getDeclarehour())));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Replaces the list reference without copying and redraws all rows.
     */
    public void setPersonalList(List<PersonalPerformance.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    class PerformanceViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date_range;
        private TextView tv_work_time;
        private TextView tv_true_hour;
        private TextView tv_work_time_diffrent;

        public PerformanceViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date_range = itemView.findViewById(R.id.tv_date_range);
            tv_work_time = itemView.findViewById(R.id.tv_work_time);
            tv_true_hour = itemView.findViewById(R.id.tv_true_hour);
            tv_work_time_diffrent = itemView.findViewById(R.id.tv_work_time_diffrent);

        }
    }
}
