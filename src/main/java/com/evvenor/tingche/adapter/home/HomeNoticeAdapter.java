/*
 * Lists notice messages using the generic task item layout. The holder hides that layout's name
 * text and vertical divider, and bind shows title, publish time and a dot marker. Tapping a row
 * opens NoticeMessageDetailActivity with the message record. setmList swaps the list and redraws
 * everything.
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
import com.evvenor.tingche.bean.MsgInfo;
import com.evvenor.tingche.ui.activity.NoticeMessageDetailActivity;

import java.util.List;

public class HomeNoticeAdapter extends RecyclerView.Adapter<HomeNoticeAdapter.NoticeViewHolder> {
    private List<MsgInfo.ObjBean.RecordsBean> mList;
    private Context  mContext;

    public HomeNoticeAdapter(Context context){
        this.mContext = context;
    }

    public void setmList(List<MsgInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the task item layout, which is why the holder hides two of its views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_view,parent,false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        MsgInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getTitle());
        holder.tv_day_num.setText("发布时间："+recordsBean.getCreateTime());
        // The dot is hidden when companyid equals the string 1 and shown otherwise, including when
        // companyid is null. Because equals is called on the literal, a null id cannot throw.
        if("1".equals(recordsBean.getCompanyid())){
            holder.view_dot.setVisibility(View.INVISIBLE);
        }else{
            // Both branches set visibility because holders are recycled. Setting only one branch
            // would leave a previous row's dot state on screen.
            holder.view_dot.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NoticeMessageDetailActivity.class);
                // The record goes by value through the Intent under the key msg_info.
                intent.putExtra("msg_info",recordsBean);
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        if(mList == null)return 0;
        return mList.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_title;
        private TextView tv_day_num;
        private TextView tv_name;
        private View view_vertical_line;
        /**
         * Package-private, unlike the other views, but accessed only from onBindViewHolder in this
         * adapter.
         */
        View view_dot;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
            view_vertical_line = itemView.findViewById(R.id.view_vertical_line);
            view_dot = itemView.findViewById(R.id.view_dot);

            // Hidden once when the card is created. Bind never touches these two views, so they
            // stay gone across recycling.
            tv_name.setVisibility(View.GONE);
            view_vertical_line.setVisibility(View.GONE);
        }
    }

}
