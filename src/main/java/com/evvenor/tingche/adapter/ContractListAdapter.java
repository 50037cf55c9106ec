/*
 * Lists contract records from the list given to setList, showing each record's contract title and
 * customer. Tapping a row opens ProjectDetailActivity. Only the record's project number is passed,
 * under the "project_name" extra, not the whole record.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.CrmProject;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;

import java.util.List;

public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ItemContractViewHolder> {

    private List<CrmProject.ObjBean.RecordsBean> mList;
    private Context mContext;

    public ContractListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given reference and redraws every row. Until this is called, mList is null and the
     * list is empty.
     */
    public void setList(List<CrmProject.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_list_view, parent, false);
        return new ItemContractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemContractViewHolder holder, int position) {
        CrmProject.ObjBean.RecordsBean contractInfo = mList.get(position);
        holder.tv_title.setText(contractInfo.getContracttitle());
        holder.tv_intro.setText(contractInfo.getCustomer());
        // The listener is replaced on each bind so it captures the record now at this position.
        // The extra key "project_name" must match what ProjectDetailActivity reads.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ProjectDetailActivity.class);
            intent.putExtra("project_name", contractInfo.getProjectno());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Null counts as zero so onBindViewHolder is never reached with no list.
        return mList == null ? 0 : mList.size();
    }

    class ItemContractViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_intro;

        public ItemContractViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_intro = itemView.findViewById(R.id.tv_intro);
        }
    }
}
