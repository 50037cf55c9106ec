/*
 * Lists participant names, writing each name into both a large and a small text view of the row.
 * Names arrive either as a list through setList or as one comma-separated string through
 * setMembers. Either setter replaces the shown list and redraws.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;

import java.util.Arrays;
import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ItemViewHolder> {

    private Context mContext;
    private List<String> mList;
    private int mNum = 0;

    public ParticipantAdapter(Context context) {
        this.mContext = context;
    }

    public void setNum(int num) {
        this.mNum = num;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_particioant_list, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String nameStr = mList.get(position);

        holder.tv_name_big.setText(nameStr);
        holder.tv_name_small.setText(nameStr);
    }

    @Override
    public int getItemCount() {
        // A null list, as before either setter runs, means no rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setMembers(String members) {
        // Splits on commas only, so spaces stay in the names: "Ann, Bo" gives "Ann" and " Bo".
        // Trailing empty pieces are dropped by split, but an empty string yields one empty name,
        // and a null string throws. The result is a fixed-size view of the array.
        this.mList = Arrays.asList(members.split(","));
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name_big;
        private TextView tv_name_small;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name_big = itemView.findViewById(R.id.tv_name_big);
            tv_name_small = itemView.findViewById(R.id.tv_name_small);
        }
    }
}
