package com.evvenor.tingche.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of a parking order's detail list (ParkingBillDetailActivity). That screen gives it no rows,
 * so the list stays empty.
 */
public class OrderDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OrderDetailListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
