/*
 * Lists unused coupons. Every row gets the same localized coupon name, an expiry line made of a
 * localized prefix plus the record's valid-until value, and the amount prefixed by the app's
 * currency flag. setList replaces the list and redraws all rows; a null list shows nothing.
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
import com.evvenor.tingche.bean.CouponListInfo;
import com.evvenor.tingche.tools.LanguageUtil;

import java.util.List;

public class CouponUnUsedListAdapter extends RecyclerView.Adapter<CouponUnUsedListAdapter.UnUsedViewHolder> {

    private Context mContext;
    private List<CouponListInfo.ObjBean.RecordsBean> mList;

    public CouponUnUsedListAdapter(Context context){
        mContext = context;
    }

    @NonNull
    @Override
    public UnUsedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_un_use_list,parent,false);
        return new UnUsedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnUsedViewHolder holder, int position) {
        CouponListInfo.ObjBean.RecordsBean bean = mList.get(position);
        // The name is a fixed localized label and is not read from the record.
        holder.tv_coupon_name.setText(LanguageUtil.getFinalLanguage("停车券"));
        // The localized prefix is followed by a full-width colon and the raw getValidUtil value,
        // unformatted.
        holder.tv_time.setText(LanguageUtil.getFinalLanguage("有效期至") + "：" + bean.getValidUtil());
        // The flag and amount are joined with no separator: flag F and amount 10 give "F10".
        holder.tv_money.setText(MyApplication.getMoneyFlag() + bean.getCouponmoney());
    }

    @Override
    public int getItemCount() {
        // mList is null until setList is called, which gives an empty list.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    public void setList(List<CouponListInfo.ObjBean.RecordsBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    class UnUsedViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_coupon_name,tv_money,tv_time;
        public UnUsedViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
