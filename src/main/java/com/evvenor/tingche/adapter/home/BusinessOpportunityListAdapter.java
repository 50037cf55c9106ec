/*
 * Lists CRM business opportunities as cards showing title, customer, date obtained and sales
 * stage. Tapping a card opens BusinessOpportunityDetailActivity with that record. setList swaps in
 * a new list by reference and triggers a full redraw.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
import com.evvenor.tingche.ui.activity.home.BusinessOpportunityDetailActivity;

import java.util.List;

public class BusinessOpportunityListAdapter extends RecyclerView.Adapter<BusinessOpportunityListAdapter.BussinessViewHolder> {

    /**
     * Null until setList is called. getItemCount returns zero in that case, so no bind happens
     * before data arrives.
     */
    private List<CrmBusioppoInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public BusinessOpportunityListAdapter(Context context){
        this.mContext = context;
    }

    @NonNull
    @Override
    public BusinessOpportunityListAdapter.BussinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bussiness_opportunity_view,parent,false);
        return new BussinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessOpportunityListAdapter.BussinessViewHolder holder, int position) {
        CrmBusioppoInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_bussiness_name.setText(recordsBean.getBusioppotitle());
        // The customer is prefixed with a label through concatenation. A null customer appears as
        // the text null after the prefix.
        holder.tv_bussiness_kehu.setText("客户："+recordsBean.getCustomer());
        holder.tv_bussiness_time.setText(recordsBean.getBusioppogetdate());
        holder.tv_bussiness_status.setText(recordsBean.getSalesstage());
        // Set on every bind, and the lambda captures this row's record, so a recycled card opens
        // the record it currently shows.
        holder.itemView.setOnClickListener(view->{
            Intent intent = new Intent(mContext, BusinessOpportunityDetailActivity.class);
            // The key detail_name carries the whole record, not just a name. The record is passed
            // by value inside the Intent.
            intent.putExtra("detail_name",recordsBean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if(mList == null)return 0;
        return mList.size();
    }

    public void setList(List<CrmBusioppoInfo.ObjBean.RecordsBean> list){
        this.mList = list;
        // Rebinds every visible card. No item-level change events are sent.
        notifyDataSetChanged();
    }

    class BussinessViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_bussiness_name;
        private TextView tv_bussiness_kehu;
        private TextView tv_bussiness_time;
        private TextView tv_bussiness_status;

        public BussinessViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_bussiness_name = itemView.findViewById(R.id.tv_bussiness_name);
            tv_bussiness_kehu = itemView.findViewById(R.id.tv_bussiness_kehu);
            tv_bussiness_time = itemView.findViewById(R.id.tv_bussiness_time);
            tv_bussiness_status = itemView.findViewById(R.id.tv_bussiness_status);
        }
    }
}
