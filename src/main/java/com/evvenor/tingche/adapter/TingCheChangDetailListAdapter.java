/*
 * Lists the light entries of one parking lot; each row shows the light's name above a two-column
 * grid of its spaces. setList stores the list and refreshes all rows. Each bind builds a fresh
 * GridLayoutManager and a fresh TingCheDetailInnerListAdapter for the row's nested RecyclerView
 * and hands it that light's space list. As a result a recycled row keeps no grid state from the
 * entry it showed before.
 */
package com.evvenor.tingche.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.TingCheChangInfo;

import java.util.List;

public class TingCheChangDetailListAdapter extends RecyclerView.Adapter<TingCheChangDetailListAdapter.ViewHolder> {

    /**
     * Null until setList runs; getItemCount then reports zero, so onBindViewHolder never reads it.
     */
    private List<TingCheChangInfo.ObjBean.LightlistBean> mList;

    OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_detail_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TingCheChangInfo.ObjBean.LightlistBean lightBean = mList.get(position);
        holder.tv_loaction.setText(lightBean.getLightname());
        holder.inner_recycler_view.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        // A new inner adapter per bind means the nested grid always holds exactly this light's
        // spaces.
        TingCheDetailInnerListAdapter adapter = new TingCheDetailInnerListAdapter();
        holder.inner_recycler_view.setAdapter(adapter);
        adapter.setList(lightBean.getSpaceList());
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    public void setList(List<TingCheChangInfo.ObjBean.LightlistBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_loaction;
        private RecyclerView inner_recycler_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            inner_recycler_view = itemView.findViewById(R.id.inner_recycler_view);
        }
    }

    /**
     * Callback shape for item and navigation taps; both methods receive a parking lot bean, not a
     * light entry.
     */
    public interface OnItemClickListener {
        void onItemClick(TingCheChangInfo.ObjBean bean);

        void onDaohang(TingCheChangInfo.ObjBean bean);
    }
}
