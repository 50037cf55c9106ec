/*
 * RecyclerView adapter that inflates item_add_pic_view rows into AddItemViewHolder instances.
 * getItemCount always returns 0, so RecyclerView never asks this adapter to create or bind a row.
 * onBindViewHolder leaves each holder untouched.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;

public class AddOtherPicListAdapter extends RecyclerView.Adapter<AddOtherPicListAdapter.AddItemViewHolder> {

    private Context mContext;

    public AddOtherPicListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public AddItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the XML layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_pic_view, parent, false);
        return new AddItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddItemViewHolder holder, int position) {
    }

    /**
     * A constant zero means the list shows no rows, however the adapter is set up.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    class AddItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_noctice;
        private ImageView iv_id_zheng;

        public AddItemViewHolder(@NonNull View itemView) {
            super(itemView);


        }
    }
}
