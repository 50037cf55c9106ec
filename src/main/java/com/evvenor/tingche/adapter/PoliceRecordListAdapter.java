/*
 * Lists alarm records in a RecyclerView, showing each record's title and its alarm time after a
 * fixed label. Tapping a row opens HandPoliceInfoActivity for that record. Records arrive through
 * setList, which swaps the list and rebinds all rows; a null list yields zero rows. The whole
 * record bean travels as the "police_info" extra, so the receiving screen reads it back under that
 * key.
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
import com.evvenor.tingche.bean.PoliceRecordInfo;
import com.evvenor.tingche.ui.activity.HandPoliceInfoActivity;

import java.util.List;

public class PoliceRecordListAdapter extends RecyclerView.Adapter<PoliceRecordListAdapter.RecordViewHolder> {

    private Context mContext;
    private List<PoliceRecordInfo.ObjBean.RecordsBean> mPoliceRecordInfoList;

    public PoliceRecordListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PoliceRecordInfo.ObjBean.RecordsBean> policeRecordInfoList) {
        this.mPoliceRecordInfoList = policeRecordInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_msg,parent,false);
        return new RecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        PoliceRecordInfo.ObjBean.RecordsBean recordsBean = mPoliceRecordInfoList.get(position);

        holder.tv_title_name.setText(recordsBean.getTitle());
        holder.tv_msg_time.setText("报警时间："+recordsBean.getPolicetime());
        // A new listener is set on every bind so a recycled row opens the record it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HandPoliceInfoActivity.class);
                // putExtra takes the bean directly, so its type must be Serializable or
                // Parcelable. startActivity is called on the stored Context, so the adapter
                // expects an Activity context.
                intent.putExtra("police_info",recordsBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mPoliceRecordInfoList == null) {
            return 0;
        }
        return mPoliceRecordInfoList.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title_name;
        private TextView tv_msg_time;
        /**
         * Looked up here but not changed by this adapter.
         */
        private View view_bottom_line;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
