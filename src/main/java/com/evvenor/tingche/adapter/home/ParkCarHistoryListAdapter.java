/*
 * Lists parking history records, one row per record showing the license, car park, duration and
 * start and end times. Tapping a row opens ParkHistoryDetailActivity with that record. The caller
 * supplies records with setmList. Each row's fixed labels are run through
 * LanguageUtil.getFinalLanguage before display.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.ParkHistory;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.activity.mine.ParkHistoryDetailActivity;

import java.util.List;

public class ParkCarHistoryListAdapter extends RecyclerView.Adapter<ParkCarHistoryListAdapter.HistoryViewHolder> {
    private Context mContext;
    private List<ParkHistory.ObjBean.RecordsBean> mHistoryList;



    public ParkCarHistoryListAdapter(Context context) {
        mContext = context;

    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_park_car_history_list, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // mHistoryList is not null here, since getItemCount returns zero until setmList supplies a
        // list.
        ParkHistory.ObjBean.RecordsBean bean = mHistoryList.get(position);
        holder.tv_name.setText(bean.getLicense());
        holder.tv_park_name.setText(bean.getParkingname());
        // The parking time from the record is followed by a localized hours unit, so a value of 2
        // is shown as 2 followed by that unit.
        holder.tv_time.setText(bean.getParkingtime() + LanguageUtil.getFinalLanguage("小时"));
        // Label and value are joined with a full-width colon, and the end time below uses the same
        // pattern.
        holder.tv_start_time.setText(LanguageUtil.getFinalLanguage("开始时间") + "：" + bean.getStarttime());
        holder.tv_end_time.setText( LanguageUtil.getFinalLanguage("结束时间") + "：" + bean.getEndtime());
        // Each bind installs a new listener holding this row's record, so recycled rows open the
        // record they now show, passed under the detail_info key.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ParkHistoryDetailActivity.class);
            intent.putExtra("detail_info", bean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }


    /**
     * Keeps the given list reference and redraws every row; null makes the list appear empty.
     */
    public void setmList(List<ParkHistory.ObjBean.RecordsBean> historyList) {
        this.mHistoryList = historyList;
        notifyDataSetChanged();
    }
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_park_name;
        private TextView tv_time;
        private TextView tv_start_time;
        private TextView tv_end_time;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_park_name = itemView.findViewById(R.id.tv_park_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
