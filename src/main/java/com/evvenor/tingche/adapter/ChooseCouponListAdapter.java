/*
 * Single-choice coupon picker. Each row shows a translated coupon label, a translated "valid
 * until" label followed by the coupon's date, and the amount with the app's currency mark.
 * Selection lives in each bean's isChoose flag: tapping a check icon sets that flag on exactly one
 * bean, clears it on all the others, and records that bean in mSelectBean. Callers read the choice
 * through getSelectBean.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.bean.CouponListInfo;
import com.evvenor.tingche.tools.LanguageUtil;

import java.util.List;

public class ChooseCouponListAdapter extends RecyclerView.Adapter<ChooseCouponListAdapter.ViewHolder> {

    private Context mContext;
    private List<CouponListInfo.ObjBean.RecordsBean> mList;
    /**
     * Null until a check icon is tapped. setList does not reset it.
     */
    private CouponListInfo.ObjBean.RecordsBean mSelectBean;

    public ChooseCouponListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_coupon_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CouponListInfo.ObjBean.RecordsBean coupon = mList.get(position);
        holder.tv_coupon_name.setText(LanguageUtil.getFinalLanguage("停车券"));
        holder.tv_time.setText(LanguageUtil.getFinalLanguage("有效期至")+"："+coupon.getValidUtil());
        holder.tv_money.setText(MyApplication.getMoneyFlag() + coupon.getCouponmoney());

        // The icon is set in both branches because a recycled holder may still show the previous
        // row's checked image.
        if(coupon.isChoose) {
            holder.iv_check.setImageResource(R.drawable.check_selected);
        }else{
            holder.iv_check.setImageResource(R.drawable.check_normal);
        }

        // Example with 3 coupons: tapping position 1 leaves the flags as false, true, false and
        // sets mSelectBean to item 1. notifyDataSetChanged then rebinds every row, so the
        // previously checked row redraws as normal. The position captured here stays valid because
        // every selection rebinds all rows.
        holder.iv_check.setOnClickListener(view -> {
            for(int i=0; i<mList.size(); i++) {
                CouponListInfo.ObjBean.RecordsBean info = mList.get(i);
                if(i == position) {
                    info.isChoose = true;
                    mSelectBean = mList.get(i);
                }else{
                    info.isChoose = false;
                }
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Returns null if no coupon has been tapped yet, so callers must handle "no coupon chosen".
     */
    public CouponListInfo.ObjBean.RecordsBean getSelectBean() {
        return mSelectBean;
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so no bind indexes into it.
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<CouponListInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_check;
        private TextView tv_coupon_name;
        private TextView tv_money;
        private TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_check = itemView.findViewById(R.id.iv_check);
            tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}
