/*
 * Shows a RecyclerView of parking-space entries in two layouts that alternate by position, with
 * each row's background chosen from the entry's status string. setList stores the list and redraws
 * every row. getItemViewType picks the layout from position parity, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder casts the holder back to set the space number and
 * status background. The list is null until setList runs, and getItemCount reports zero until
 * then.
 */
package com.evvenor.tingche.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.TingCheChangInfo;

import java.util.List;

/**
 * Rows are filled from mList alone; one holder class exists per item layout, and the two integer
 * view types tell them apart.
 */
public class TingCheDetailInnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LEFT = 100;
    private static final int TYPE_RIGHT = 101;

    private List<TingCheChangInfo.ObjBean.LightlistBean.SpaceListBean> mList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_LEFT or TYPE_RIGHT, so each holder is inflated from
        // its own layout and later recognised by its class in onBindViewHolder.
        if(viewType==TYPE_LEFT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_detail_inner_left, parent, false);
            return new LeftViewHolder(view);
        }else if(viewType==TYPE_RIGHT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_detail_inner_right, parent, false);
            return new RightViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding only happens for positions below getItemCount, which is zero while mList is
        // null, so this lookup runs only after setList has supplied a list.
        TingCheChangInfo.ObjBean.LightlistBean.SpaceListBean bean = mList.get(position);
        if(holder instanceof LeftViewHolder){
            LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            leftViewHolder.tv_left.setText(bean.getSpacenumber());
            // Comparing from the literal side keeps a null status from throwing. Any status
            // outside these four clears the background, so a recycled holder keeps none of the
            // previous item's.
            if("OPEN".equals(bean.getPstatus())){
//                空闲
                leftViewHolder.ll_parent.setBackgroundResource(R.drawable.car_notice_bg);
            }else if("OCC".equals(bean.getPstatus())){
//                被占
                leftViewHolder.ll_parent.setBackgroundColor(Color.parseColor("#8FD0F6"));
            }else if("OFF".equals(bean.getPstatus())){
//                故障
                leftViewHolder.ll_parent.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }else if("ORDER".equals(bean.getPstatus())){
//                预定
                leftViewHolder.ll_parent.setBackgroundColor(Color.parseColor("#D6FFF8"));
            }else{
                leftViewHolder.ll_parent.setBackground(null);
            }

        }else if(holder instanceof RightViewHolder){
            // Mirrors the left branch step for step, including clearing the background for an
            // unknown status; a change to the status colours must be made in both branches.
            RightViewHolder rightViewHolder = (RightViewHolder) holder;
            rightViewHolder.tv_right.setText(bean.getSpacenumber());
            if("OPEN".equals(bean.getPstatus())){
//                空闲
                rightViewHolder.ll_parent.setBackgroundResource(R.drawable.car_notice_bg);
            }else if("OCC".equals(bean.getPstatus())){
//                被占
                rightViewHolder.ll_parent.setBackgroundColor(Color.parseColor("#8FD0F6"));
            }else if("OFF".equals(bean.getPstatus())){
//                故障
                rightViewHolder.ll_parent.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }else if("ORDER".equals(bean.getPstatus())){
//                预定
                rightViewHolder.ll_parent.setBackgroundColor(Color.parseColor("#D6FFF8"));
            }else{
                rightViewHolder.ll_parent.setBackground(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use the left layout and odd ones the right, so positions 0, 1, 2, 3
        // render left, right, left, right and the rows alternate sides down the list.
        if(position%2==0){
            return TYPE_LEFT;
        }else {
            return TYPE_RIGHT;
        }
    }

    @Override
    public int getItemCount() {
        // Treats a missing list as empty so the RecyclerView can be attached before any data
        // arrives.
        if(mList!=null) return mList.size();
        return 0;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws every row because no
     * finer change information is available here.
     */
    public void setList(List<TingCheChangInfo.ObjBean.LightlistBean.SpaceListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the item's views once when the holder is created, so binding only sets text and
     * backgrounds on the cached references.
     */
    class LeftViewHolder extends RecyclerView.ViewHolder{

        private AppCompatImageView iv_left;
        private AppCompatTextView tv_left;
        LinearLayout ll_parent;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_left = itemView.findViewById(R.id.iv_left);
            tv_left = itemView.findViewById(R.id.tv_left);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }

    class RightViewHolder extends RecyclerView.ViewHolder{

        private AppCompatImageView iv_right;
        private AppCompatTextView tv_right;
        private LinearLayout ll_parent;

        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_right = itemView.findViewById(R.id.iv_right);
            tv_right = itemView.findViewById(R.id.tv_right);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }

    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(TingCheChangInfo.ObjBean objBean);
        void onDaohang(TingCheChangInfo.ObjBean objBean);

    }

}
