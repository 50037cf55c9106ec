/*
 * Shows picture paths in a RecyclerView. Each non-empty path is loaded from a fixed server base
 * URL, and a local placeholder drawable is shown when the array is missing or empty or a slot is
 * blank. The owner supplies paths through setmPicArray, which rebinds every row. Each row's delete
 * icon is tagged with its position and wired to the hosting Context as its click listener.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DSImageUtils;

public class OtherPicAdapter extends RecyclerView.Adapter<OtherPicAdapter.OtherPicViewHolder> {

    private Context mContext;
    /**
     * Relative image paths. When this is null or empty, a single placeholder row is shown; a null
     * or empty entry also gets the placeholder.
     */
    private String[] mPicArray;

    public OtherPicAdapter(Context context) {
        this.mContext = context;
    }

    public void setmPicArray(String[] picArray) {
        this.mPicArray = picArray;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OtherPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_other_pic,parent,false);
        return new OtherPicViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherPicViewHolder holder, int position) {
        // With no data getItemCount returns 1, so position 0 lands here instead of indexing a null
        // or empty array.
        if(mPicArray == null || mPicArray.length == 0) {
            holder.iv_delete.setVisibility(View.GONE);
            DSImageUtils.loadRes(mContext, R.drawable.id_pic_zhengmian, holder.iv_pic);
        } else if(mPicArray[position] == null || mPicArray[position].length() == 0) {
            holder.iv_delete.setVisibility(View.GONE);
            DSImageUtils.loadRes(mContext, R.drawable.id_pic_zhengmian, holder.iv_pic);
        } else {
            DSImageUtils.loadCenterCrop(mContext, "http://203.0.113.10:9095" + mPicArray[position], holder.iv_pic);
            holder.iv_delete.setVisibility(View.GONE);
        }
        // The tag carries the adapter position so one shared listener can tell which picture was
        // tapped. The Context must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        holder.iv_delete.setTag(position);
        holder.iv_delete.setOnClickListener((View.OnClickListener) mContext);
    }

    @Override
    public int getItemCount() {
        if(mPicArray == null || mPicArray.length == 0) {
            return 1;
        }
        return mPicArray.length;
    }

    class OtherPicViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        private ImageView iv_delete;

        public OtherPicViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
