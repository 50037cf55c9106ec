/*
 * Shows map points of interest as a clickable list of name and address rows. The chosen PoiItem is
 * reported to a listener given at construction. setList supplies the results and redraws the list.
 * Each bind writes the title, builds the address text and attaches a click that forwards that
 * row's item.
 */
package com.evvenor.tingche.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.evvenor.tingche.R;

import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {

    /**
     * Null until setList is called; getItemCount then reports zero, so no row is bound.
     */
    private ArrayList<PoiItem> mList;

    OnItemClickListener mOnItemClickListener;

    public LocationListAdapter(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiItem poiItem = mList.get(position);
        holder.tv_loaction.setText(poiItem.getTitle());
        // The address parts are joined with no separator. Province A, city B, district C and
        // snippet D show as ABCD.
        holder.tv_loaction_intro.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        holder.itemView.setOnClickListener(v -> {
            // The listener may be null, in which case a tap does nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(poiItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public void setList(ArrayList<PoiItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_loaction;
        private AppCompatTextView tv_loaction_intro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            tv_loaction_intro = itemView.findViewById(R.id.tv_loaction_intro);
        }
    }

    /**
     * Implemented by the screen that hosts the list, to receive the tapped point.
     */
    public interface OnItemClickListener {
        void onItemClick(PoiItem poiItem);
    }
}
