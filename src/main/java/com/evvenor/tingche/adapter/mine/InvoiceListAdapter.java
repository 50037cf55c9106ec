/*
 * Shows parking records for invoicing and lets the user pick exactly one of them. setList installs
 * the records and clears every isSelected flag. onBindViewHolder draws each record and wires its
 * check icon; a tap on that icon rewrites the flags across the whole list, remembers the picked
 * bean and tells the optional listener. The selection lives in the beans' isSelected fields and in
 * mSelectedBean, which the host reads through getSelectedBean.
 */
package com.evvenor.tingche.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.bean.ParkingInfo.ObjBean.RecordsBean;
import com.evvenor.tingche.tools.LanguageUtil;

import java.util.List;

/**
 * 开票---开票信息列表
 */
public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ViewHolder>{

    /**
     * Held by reference, not copied, so the isSelected writes below land on the caller's beans
     * too; null means no rows.
     */
    private List<ParkingInfo.ObjBean.RecordsBean> mParkingInfoList;
    /**
     * Last row picked by tapping its check icon. It is null until the first tap after setList.
     */
    private RecordsBean mSelectedBean;
    /**
     * Optional; when it is null, a tap still updates the selection and redraws but notifies no
     * one.
     */
    private OnCheckClickerListener mOnCheckClickerListener;

    public void setmOnCheckClickerListener(OnCheckClickerListener listener) {
        this.mOnCheckClickerListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mParkingInfoList is non-null here, since getItemCount returns 0 while it is null and no
        // rows get bound.
        final RecordsBean item = mParkingInfoList.get(position);
        holder.tv_name.setText(item.getLicense());
        holder.tv_start_time.setText(LanguageUtil.getFinalLanguage("开始时间") + "：" + item.getStarttime());
        holder.tv_end_time.setText(LanguageUtil.getFinalLanguage("结束时间") + "：" + item.getEndtime());
        holder.tv_time.setText(item.getParkingtime() + LanguageUtil.getFinalLanguage("小时"));
        holder.tv_park_name.setText(item.getParkingname());
        // The amount follows the currency mark from MyApplication and gets no further formatting
        // here.
        holder.tv_money.setText(MyApplication.getMoneyFlag() + item.getTotalparking());
        //切换选中图片
        if (item.isSelected) {
            holder.iv_check.setImageResource(R.drawable.check_selected);
        } else {
            holder.iv_check.setImageResource(R.drawable.check_normal);
        }
        // A tap walks the whole list so that exactly one bean ends up selected: with three rows
        // and a tap on row 1, rows 0 and 2 become false and row 1 true. Tapping the row already
        // chosen repeats the same state and still fires the callback.
        holder.iv_check.setOnClickListener(view -> {
            //单选：只保留当前项为选中
            for (int i = 0; i < mParkingInfoList.size(); i++) {
                if (i == position) {
                    mParkingInfoList.get(i).isSelected = true;
                    mSelectedBean = mParkingInfoList.get(i);
                } else {
                    mParkingInfoList.get(i).isSelected = false;
                }
            }
            //等于空不会走
            if (mOnCheckClickerListener != null) {
                // This runs after mSelectedBean is set but before the redraw, so getSelectedBean
                // already returns the tapped record inside the callback.
                mOnCheckClickerListener.onCheckClicke();
            }
            // A full refresh is needed because the previously selected row, wherever it sits in
            // the list, must switch back to the normal icon.
            notifyDataSetChanged();
        });
    }

    public interface OnCheckClickerListener {
        void onCheckClicke();
    }

    public RecordsBean getSelectedBean() {
        return mSelectedBean;
    }

    @Override
    public int getItemCount() {
        if (mParkingInfoList == null) {
            return 0;
        }
        return mParkingInfoList.size();
    }

    /**
     * Every item starts unselected, even if the same beans were selected in an earlier use, and
     * nothing is the selected bean until a row is tapped again.
     */
    public void setList(List<RecordsBean> list) {
        this.mParkingInfoList = list;
        mSelectedBean = null;
        //给isSelected赋默认值
        if (mParkingInfoList != null){
            for (int i = 0; i < mParkingInfoList.size(); i++) {
                mParkingInfoList.get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_check;
        private TextView tv_name;
        private TextView tv_park_name;
        private TextView tv_time;
        private TextView tv_start_time;
        private TextView tv_end_time;
        private TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_park_name = itemView.findViewById(R.id.tv_park_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
