/*
 * Builds a grid of picked media for feedback: one cell per URL, then one trailing add cell, so the
 * count is list size plus one. Item cells show the image center-cropped, a delete button tagged
 * with that item's URL, and a video marker in video mode. The trailing cell shows the picker
 * unless four items are already present. Clicks on the picker and delete buttons go to the hosting
 * context, which must implement View.OnClickListener.
 */
package com.evvenor.tingche.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAddPicAdapter extends RecyclerView.Adapter<FeedBackAddPicAdapter.GridViewHolder> {


    /**
     * Starts empty, so the grid first shows only the add cell. setPicUrlList may replace it with
     * null, which getItemCount counts as no items.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setPicType is called. The value "视频" shows the video marker on each item, and any
     * non-null value becomes the add cell's label after "添加".
     */
    private String mPicType = null;

    public FeedBackAddPicAdapter(Context context){
        mContext = context;
    }


    public void setPicUrlList(List<String> picUrlList){
        mPicUrlList = picUrlList;
        notifyDataSetChanged();
    }

    public void setPicType(String picType){
        mPicType = picType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pick_picture_view,parent,false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Makes three square cells per row: screen width minus 62dp of margins, divided by 3. On a
        // 1080px screen where dip2px(62) returns 186, each side is (1080 - 186) / 3 = 298px.
        layoutParams.width = (DensityUtil.widthPixels - DensityUtil.dip2px(62.0F)) / 3;
        layoutParams.height = layoutParams.width;
        view.setLayoutParams(layoutParams);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // The cast throws ClassCastException if the context passed to the constructor does not
        // implement View.OnClickListener.
        holder.ll_select_pic.setOnClickListener((View.OnClickListener) mContext);
        holder.ll_select_pic.setOnClickListener((View.OnClickListener) mContext);
        // Only the last position is the add cell; every earlier position maps one to one to an
        // index in mPicUrlList.
        if(position < getItemCount() - 1){
            // Each branch sets the visibility of every child view, because a recycled holder may
            // have last shown the other kind of cell.
            holder.iv_selected_pic.setVisibility(View.VISIBLE);
            holder.iv_btn_delete.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mPicType) && mPicType.equals("视频")){
                holder.iv_select_video.setVisibility(View.VISIBLE);
            }else{
                holder.iv_select_video.setVisibility(View.GONE);
            }
            DSImageUtils.loadCenterCrop(mContext,mPicUrlList.get(position),holder.iv_selected_pic);
            holder.ll_select_pic.setVisibility(View.GONE);
            // The tag carries this item's URL, so the shared click handler can tell which item's
            // delete button was pressed.
            holder.iv_btn_delete.setTag(mPicUrlList.get(position));
            holder.iv_btn_delete.setOnClickListener((View.OnClickListener) mContext);
        }else{
            holder.ll_select_pic.setVisibility(View.VISIBLE);
            // With four URLs the count is 5 and the add cell is hidden. It is shown for any other
            // size, because the check is equality only.
            if(mPicUrlList.size() == 4){ //图片最多四张
                holder.ll_select_pic.setVisibility(View.GONE);
            }
            holder.iv_selected_pic.setVisibility(View.GONE);
            holder.iv_btn_delete.setVisibility(View.GONE);
            holder.iv_select_video.setVisibility(View.GONE);
        }
        // The label changes only once a type is set. While mPicType is null, the layout's own text
        // stays, or whatever an earlier bind set on a recycled holder.
        if(mPicType != null){
            holder.tv_camera.setText("添加" + mPicType);
        }
    }

    @Override
    public int getItemCount() {
        if(mPicUrlList == null){
            // A null list still yields the single add cell.
            return 1;
        }
        return mPicUrlList.size() + 1;
    }

    class GridViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_btn_delete,iv_selected_pic;
        LinearLayout ll_select_pic;
        TextView tv_camera;
        ImageView iv_select_video;
        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_btn_delete = itemView.findViewById(R.id.iv_btn_delete);
            iv_selected_pic = itemView.findViewById(R.id.iv_selected_pic);
            ll_select_pic = itemView.findViewById(R.id.ll_select_pic);
            tv_camera = itemView.findViewById(R.id.tv_camera);
            iv_select_video = itemView.findViewById(R.id.iv_select_video);
        }
    }
}
