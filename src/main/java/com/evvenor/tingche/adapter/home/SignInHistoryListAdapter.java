/*
 * Lists sign-in records, each row showing the sign-in time and the location text with the record's
 * remark appended. The caller passes records through setList, and there is no click handling.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.SignInInfo;

import java.util.List;

public class SignInHistoryListAdapter extends RecyclerView.Adapter<SignInHistoryListAdapter.HistoryViewHolder> {

    private List<SignInInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public SignInHistoryListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list as is and refreshes every row at once.
     */
    public void setList(List<SignInInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sign_in_history_list, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {

        SignInInfo.ObjBean.RecordsBean bean = mList.get(position);
        holder.tv_sign_in_time.setText(bean.getSignTime());
        // The remark is wrapped in full-width parentheses after a fixed label; string
        // concatenation turns a null location or remark into the text null.
        holder.tv_sign_address.setText(bean.getLocationinfo() + "（备注：" + bean.getRemark() + "）");
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows, so binding never runs before setList supplies data.
        return mList == null ? 0 : mList.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_sign_in_time;
        private TextView tv_sign_address;
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_sign_in_time = itemView.findViewById(R.id.tv_sign_in_time);
            tv_sign_address= itemView.findViewById(R.id.tv_sign_address);
        }
    }

}
