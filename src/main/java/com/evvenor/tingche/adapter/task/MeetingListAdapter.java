/*
 * A RecyclerView adapter for meeting rows, built on item_meeting_list. Its holder looks up a
 * title, a name and a day-count text view. setmList stores the record list and tells the view that
 * the data changed.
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
import com.evvenor.tingche.bean.task.TitaTaskInfo;

import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.ItemViewHolder>{

    private Context mContext;
    private List<TitaTaskInfo.ObjBean.RecordsBean> mList;

    public MeetingListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_list, parent, false);

        return new ItemViewHolder(view);
    }

    public void setmList(List<TitaTaskInfo.ObjBean.RecordsBean> recordsBeans) {
        this.mList = recordsBeans;
        // Replaces the list by reference and asks for a full redraw rather than per-item updates.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_day_num;


        /**
         * The three views are looked up once per holder, so later binds of a recycled holder reuse
         * them without searching the layout again.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }
    }
}
