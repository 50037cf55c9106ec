/*
 * Lists a user's submitted records with text, creation time and a status icon, and opens
 * ZhiYiActivity for the tapped record. setmList stores the list and redraws all rows.
 * onBindViewHolder maps the audit status string to one of three icons and attaches a click
 * listener that passes the record as an Intent extra.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.ZhiYiHistoryInfo;
import com.evvenor.tingche.ui.activity.mine.ZhiYiActivity;

import java.util.List;

public class ZhiYiHistoryAdapter extends RecyclerView.Adapter<ZhiYiHistoryAdapter.ViewHolder> {

    private List<ZhiYiHistoryInfo.ObjBean.RecordsBean> mList;

    /**
     * Keeps the caller's list reference and refreshes every row; getItemCount reports zero until
     * this has been called.
     */
    public void setmList(List<ZhiYiHistoryInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zhiyi_history_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZhiYiHistoryInfo.ObjBean.RecordsBean recordsBean = mList.get(position);

        holder.tv_title.setText(recordsBean.getContent());
        holder.tv_time.setText(recordsBean.getCreateTime());
        String auditstatus = recordsBean.getAuditstatus();
        // Compares from the literal side so a null status does not throw. Any value other than "0"
        // or "1", null included, gets the same icon as "2", which means every recycled holder has
        // its icon reset.
        if("0".equals(auditstatus)){
//            已通过
            holder.iv_state.setImageResource(R.drawable.tongguo_icon);
        }else if("1".equals(auditstatus)){
//            已驳回
            holder.iv_state.setImageResource(R.drawable.bohui_icon);
        }else if("2".equals(auditstatus)){
//            审核中
            holder.iv_state.setImageResource(R.drawable.zhengzai_shenhe_icon);
        }else {
//            审核中
            holder.iv_state.setImageResource(R.drawable.zhengzai_shenhe_icon);
        }

        // The listener captures this bind's record, and it takes the Context from the row view
        // itself, because the adapter holds no Context of its own.
        holder.itemView.setOnClickListener(v -> {
            Context context = holder.itemView.getContext();
            Intent intent = new Intent(context, ZhiYiActivity.class);
            // The record travels as an Intent extra, so RecordsBean must be one of the types
            // putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("zhiyi_detail",recordsBean);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if(mList==null) return 0;
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_time;
        private TextView tv_title;
        private ImageView iv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }

}
