/*
 * Lists training records as cards. Each card shows a title, a line combining publish time and
 * publisher, and a cover image loaded center-cropped from a fixed server prefix plus the record's
 * cover path. setList swaps in the whole list and redraws it. Tapping a card opens
 * TrainDetailActivity with that record passed under the "detail_info" extra.
 */
package com.evvenor.tingche.adapter.learn;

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
import com.evvenor.tingche.bean.learn.TrainInfo;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.ui.activity.learn.TrainDetailActivity;

import java.util.List;

public class TrainningListAdapter extends RecyclerView.Adapter<TrainningListAdapter.TrainViewHolder> {

    private Context mContext;
    private List<TrainInfo.ObjBean.RecordsBean> mTrainList;

    public TrainningListAdapter(Context context){
        mContext = context;
    }

    public void setList(List<TrainInfo.ObjBean.RecordsBean> trainList){
        mTrainList = trainList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_induction_train_list,parent,false);
        return new TrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, int position) {
        // Reads from mTrainList without a null check; RecyclerView only binds positions below
        // getItemCount, which is 0 while the list is null.
        TrainInfo.ObjBean.RecordsBean bean = mTrainList.get(position);
        holder.tv_title.setText(bean.getTitle());
        // Builds both parts into one text view, separated by three spaces, with the raw createTime
        // and crUser values inserted as they are.
        holder.tv_time.setText("发布时间："+bean.getCreateTime()+"   发布人："+bean.getCrUser());
        // getCover is appended unchanged to a fixed host and port, so it must hold a path relative
        // to that server, not a full URL.
        DSImageUtils.loadCenterCrop(mContext, "http://203.0.113.10:9095" + bean.getCover(),holder.iv_big_pic);

        // The lambda captures this position's bean, so each card opens its own record. Passing the
        // bean through putExtra requires RecordsBean to be Serializable or Parcelable.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,TrainDetailActivity.class);
            intent.putExtra("detail_info",bean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if(mTrainList == null){
            return 0;
        }
        return mTrainList.size();
    }

    class TrainViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_flag_icon,iv_big_pic;
        TextView tv_title,tv_time;

        public TrainViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_flag_icon = itemView.findViewById(R.id.iv_flag_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_big_pic = itemView.findViewById(R.id.iv_big_pic);
        }
    }
}
