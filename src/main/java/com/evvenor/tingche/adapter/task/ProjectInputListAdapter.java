/*
 * Lists a fixed set of eleven project cost categories, each row pairing a category title with a
 * used and a surplus amount. The rows come from the title array, not the data, so the list length
 * never depends on the records. setList only supplies amounts, which are matched to titles by
 * position. A record list shorter than the title array leaves the trailing rows with blank
 * amounts.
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
import com.evvenor.tingche.bean.task.ProejectProfitAndLossInfo;

import java.util.List;

//项目投入的列表
public class ProjectInputListAdapter extends RecyclerView.Adapter<ProjectInputListAdapter.ProjectInputViewHolder>{
    private Context mContext;
    List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> mList;
    /**
     * The order here decides which record fills which row: record i supplies the amounts for title
     * i.
     */
    private final static String[] mTitleArr = {"人力成本","采购费","销售费用","兼职费用","差旅费","餐费","交通费","其他费用","税金","累计成本","加班费"};

    public ProjectInputListAdapter(Context context) {
        this.mContext = context;
    }
    public void setList(List<ProejectProfitAndLossInfo.ObjBean.RecordsBean>list) {
        this.mList = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ProjectInputViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_input_list, parent, false);
        return new ProjectInputViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectInputViewHolder holder, int position) {
        // The title is always shown. Amounts are filled only when a record exists at this
        // position; otherwise the amount cells are emptied.
        holder.tv_cost_money_info.setText(mTitleArr[position]);
        // Example: with 4 records, positions 0 to 3 show amounts and positions 4 to 10 show only
        // their titles; a null list behaves like an empty one.
        if(mList != null && mList.size() > position) {
            holder.tv_cost_invested_money.setText(String.valueOf(mList.get(position).getUsedcost()));
            holder.tv_hours_not_put_in_money.setText(String.valueOf(mList.get(position).getSurpluscost()));
        } else {
            // Clearing is needed because holders are recycled and would otherwise keep the amounts
            // from an earlier row.
            holder.tv_cost_invested_money.setText("");
            holder.tv_hours_not_put_in_money.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Always 11, even before setList is called.
        return mTitleArr.length;
    }

    class ProjectInputViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_cost_money_info;
        private TextView tv_hours_put_in_money;
        private TextView tv_cost_invested_money;
        private TextView tv_hours_not_put_in_money;
        private TextView tv_cost_not_invested_money;
        public ProjectInputViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cost_money_info = itemView.findViewById(R.id.tv_cost_money_info);
            tv_hours_put_in_money = itemView.findViewById(R.id.tv_hours_put_in_money);
            tv_cost_invested_money = itemView.findViewById(R.id.tv_cost_invested_money);
            tv_cost_not_invested_money = itemView.findViewById(R.id.tv_cost_not_invested_money);
            tv_hours_not_put_in_money = itemView.findViewById(R.id.tv_hours_not_put_in_money);
        }
    }
}
