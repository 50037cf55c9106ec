/*
 * Lists issued invoices, one row per record: the invoice title, the amount and the issue time,
 * each after a fixed Chinese label. Views are inflated from the parent's context, so the
 * constructor needs no Context. setList replaces the list and redraws it; a null list shows
 * nothing.
 */
package com.evvenor.tingche.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.InvoiceHistory;

import java.util.List;

public class InvoiceHistrotyListAdapter extends RecyclerView.Adapter<InvoiceHistrotyListAdapter.ViewHolder> {

    private List<InvoiceHistory.ObjBean.RecordsBean> mInvoiceHistoryList;

    public void setList(List<InvoiceHistory.ObjBean.RecordsBean> list){
        mInvoiceHistoryList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_history_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InvoiceHistory.ObjBean.RecordsBean bean = mInvoiceHistoryList.get(position);
        // The title goes into tv_park_name, the amount into tv_start_time and the time into
        // tv_end_time. To change what a row shows, edit the view ids used here, not the layout
        // names.
        holder.tv_park_name.setText("发票抬头：" + bean.getEnterpriseName());
        holder.tv_start_time.setText("开票金额：" + bean.getAmount());
        holder.tv_end_time.setText("开票时间：" + bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        if(mInvoiceHistoryList == null){
            return 0;
        }
        return mInvoiceHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * All five ids are looked up once per holder; only three of them are written during
         * binding.
         */
        private TextView tv_name,tv_park_name,tv_time,tv_start_time,tv_end_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_park_name = itemView.findViewById(R.id.tv_park_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
