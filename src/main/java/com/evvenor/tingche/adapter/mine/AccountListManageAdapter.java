/*
 * Feeds one list from either of two data sets. When an account list has been set, it wins for both
 * the row count and the binding; otherwise the recharge list is used. Both modes share one item
 * layout and holder, and each mode writes only its own text views.
 */
package com.evvenor.tingche.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.bean.AccountInfo;
import com.evvenor.tingche.bean.Recharge;
import com.evvenor.tingche.tools.LanguageUtil;

import java.util.List;

/**
 * Recharge history rows (only time and amount come from each record), or account rows (name and password).
 */
public class AccountListManageAdapter extends RecyclerView.Adapter<AccountListManageAdapter.AccountItemViewHolder> {

    /**
     * Recharge records, read only while mAccountList is null.
     */
    private List<Recharge.ObjBean.RecordsBean> mList;
    /**
     * Once non-null, this list takes precedence over mList in getItemCount and onBindViewHolder.
     * Setting it back to null returns the adapter to recharge mode.
     */
    private List<AccountInfo.ObjBean.RecordsBean> mAccountList;
    private Context mContext;

    public AccountListManageAdapter(Context context){
        mContext = context;
    }

    @NonNull
    @Override
    public AccountItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_list_item_view,parent,false);
        return new AccountItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountItemViewHolder holder, int position) {
        // The count comes from the same list in this mode, so position is in range. The early
        // return leaves the recharge-only views as they were.
        if (mAccountList != null) {
            holder.tv_account_info.setText(mAccountList.get(position).getAccountname());
            holder.tv_account_psw.setText(mAccountList.get(position).getAccountpsw());
            return;
        }
        Recharge.ObjBean.RecordsBean bean = mList.get(position);
        holder.tv_recharge_time.setText(bean.getRechargetime());
        // Currency flag, a plus sign, then the raw amount: flag F and amount 50 give "F+50".
        holder.tv_account_info.setText(MyApplication.getMoneyFlag() + "+" + bean.getRechargeamount());
        // The status text is the same localized string on every row; nothing in the record changes
        // it.
        holder.tv_type.setText(LanguageUtil.getFinalLanguage("充值成功"));
    }

    @Override
    public int getItemCount() {
        if (mAccountList != null) {
            return mAccountList.size();
        }
        // With neither list set, the adapter has no rows.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    public void setList(List<Recharge.ObjBean.RecordsBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setAccountList(List<AccountInfo.ObjBean.RecordsBean> list) {
        mAccountList = list;
        notifyDataSetChanged();
    }

    class AccountItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_account_info,tv_account_psw,tv_recharge_time,tv_type;

        public AccountItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_account_info = itemView.findViewById(R.id.tv_account_info);
            tv_account_psw = itemView.findViewById(R.id.tv_account_psw);
            tv_recharge_time = itemView.findViewById(R.id.tv_recharge_time);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
