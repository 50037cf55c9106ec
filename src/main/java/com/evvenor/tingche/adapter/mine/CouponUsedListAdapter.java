/*
 * Holds the coupon records for a used or expired coupon list, with the mode fixed at construction
 * as TYPE_USED or TYPE_OUT_DATE. The row count follows the list passed to setList. Each row
 * inflates item_coupon_used_list, and its holder looks up the image, name, use time, count and
 * state views.
 */
package com.evvenor.tingche.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.CouponListInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CouponUsedListAdapter extends RecyclerView.Adapter<CouponUsedListAdapter.UsedViewHolder> {

    /**
     * Mode codes for the constructor's type argument; the chosen one is kept in mType.
     */
    public static final int TYPE_USED = 1;
    public static final int TYPE_OUT_DATE = 2;

    private Context mContext;
    private List<CouponListInfo.ObjBean.RecordsBean> mList;
    /**
     * Set only in the constructor; no setter changes it afterwards.
     */
    private int mType;

    public CouponUsedListAdapter(Context context,int type){
        mContext = context;
        mType = type;
    }

    public void setList(List<CouponListInfo.ObjBean.RecordsBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UsedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_used_list,parent,false);
        return new UsedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsedViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, gives zero rows.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    /**
     * Finds every row view by id once, when the holder is created, so later binds reuse the
     * references.
     */
    class UsedViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_left_pic;
        private TextView tv_coupon_name;
        private TextView tv_use_time;
        private TextView tv_coupon_count;
        private ImageView iv_coupon_state;
        public UsedViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_left_pic = itemView.findViewById(R.id.iv_left_pic);
            tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
            tv_use_time = itemView.findViewById(R.id.tv_use_time);
            tv_coupon_count = itemView.findViewById(R.id.tv_coupon_count);
            iv_coupon_state = itemView.findViewById(R.id.iv_coupon_state);
        }
    }
}
