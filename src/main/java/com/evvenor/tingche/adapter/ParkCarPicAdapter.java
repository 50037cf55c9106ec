/*
 * Displays image paths as center-cropped pictures in a RecyclerView, prefixing each path with a
 * fixed server base URL. Data arrives through setList, which replaces the list and rebinds every
 * row. Until then the count is zero, so no row is bound.
 */
package com.evvenor.tingche.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DSImageUtils;

import java.util.List;

public class ParkCarPicAdapter extends RecyclerView.Adapter<ParkCarPicAdapter.ViewHolder> {

    private List<String> mList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_park_car_detail_pic_view,parent,false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the row view's own Context, so the adapter needs none at construction.
        DSImageUtils.loadCenterCrop(holder.itemView.getContext(), "http://203.0.113.10:9095"+mList.get(position),holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        if(mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_pic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * The list is kept by reference. Later edits to it appear only after another notify call.
     */
    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
