/*
 * Lists notice messages with their title and creation time, and opens NoticeMessageDetailActivity
 * for a tapped message. setList stores the records and refreshes all rows, and getItemCount treats
 * a null list as empty. Each bind attaches a click that hands the whole record to the detail
 * screen.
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
import com.evvenor.tingche.bean.MsgInfo;
import com.evvenor.tingche.ui.activity.NoticeMessageDetailActivity;

import java.util.List;

public class NoticeMsgListAdapter extends RecyclerView.Adapter<NoticeMsgListAdapter.MsgViewHolder> {

    private Context mContext;
    /**
     * Null until setList is called. The caller's list object is stored directly.
     */
    private List<MsgInfo.ObjBean.RecordsBean> mMsgList;

    public NoticeMsgListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<MsgInfo.ObjBean.RecordsBean> list) {
        this.mMsgList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_msg, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        MsgInfo.ObjBean.RecordsBean recordsBean = mMsgList.get(position);
        holder.tv_title_name.setText(recordsBean.getTitle());
        holder.tv_msg_time.setText(recordsBean.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeMessageDetailActivity.class);
                // The whole record travels under msg_info, so it must be Serializable or
                // Parcelable for putExtra to accept it. The detail screen must read the same key.
                intent.putExtra("msg_info",recordsBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMsgList == null ? 0 : mMsgList.size();
    }


    class MsgViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title_name;
        private TextView tv_msg_time;
        private View view_bottom_line;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
