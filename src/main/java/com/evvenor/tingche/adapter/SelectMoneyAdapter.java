/*
 * Shows a fixed set of money amounts as single-choice buttons in a RecyclerView and highlights the
 * chosen one. A parallel list of flags, one per amount, holds the selection. Tapping an unselected
 * amount sets only its flag, rebinds every row so the old choice loses its highlight, then reports
 * the amount to the listener. Tapping the amount that is already selected does nothing.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SelectMoneyAdapter extends RecyclerView.Adapter<SelectMoneyAdapter.ViewHolder> {

    /**
     * Item count, labels and the size of the selection list all come from this array, so flags and
     * amounts stay the same length.
     */
    private static final int[] MONEY_AMOUNTS = {50,100,200,300,400,500};

    private OnItemClickListener mOnItemClickListener;
    private List<Boolean> mSelectList;

    public SelectMoneyAdapter(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // Every flag starts false, so no amount is highlighted until the user taps one, and no
        // callback fires on creation.
        mSelectList = new ArrayList<>();
        for (int i = 0; i < MONEY_AMOUNTS.length; i++) {
            if(i == 0) {
                mSelectList.add(false);
            } else {
                mSelectList.add(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_money_view,parent,false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        int money = MONEY_AMOUNTS[position];
        // The label is the application's money prefix followed by the integer, for example the
        // prefix then 200 at position 2.
        holder.tv_money.setText(MyApplication.getMoneyFlag()+money);
        if(mSelectList.get(position)) {
            holder.tv_money.setBackgroundResource(R.drawable.blue_btn_bg);
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_money.setBackgroundResource(R.drawable.blue_btn_stroke_bg);
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        holder.tv_money.setOnClickListener(view -> {
            // Example: if position 0 is chosen and position 2 is tapped, flag 2 becomes true and
            // all others false, all six rows redraw, and the listener receives 200.
            if(!mSelectList.get(position)) {
                for (int i = 0; i < mSelectList.size(); i++) {
                    if(i == position) {
                        mSelectList.set(i, true);
                    } else {
                        mSelectList.set(i, false);
                    }
                }

                notifyDataSetChanged();

                // The listener may be null; the selection still updates, just without a callback.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(MONEY_AMOUNTS[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return MONEY_AMOUNTS.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int money);
    }


}
