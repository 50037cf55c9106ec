/*
 * Lists a user's finished parking records as cards showing lot name, plate, times, duration,
 * amount, coupon and payment status. setList swaps in the records and refreshes. onBindViewHolder
 * fills every text from the record, running each fixed label through
 * LanguageUtil.getFinalLanguage, and makes the whole card open ParkingBillDetailActivity with that
 * record attached. The adapter keeps no state beyond the list and the Context it uses to inflate
 * rows and start activities.
 */
package com.evvenor.tingche.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.activity.mine.ParkingBillDetailActivity;

import java.util.List;

/**
 * 描述： 用户停车记录
 */
public class ParkBillListAdapter extends RecyclerView.Adapter<ParkBillListAdapter.ViewHolder> {

    /**
     * Stored by reference from setList; while it is null the list shows no rows.
     */
    private List<ParkingInfo.ObjBean.RecordsBean> mList;
    /**
     * Used both to inflate rows and to start the detail screen, so it has to be a Context that can
     * start activities.
     */
    private Context mContext;

    public ParkBillListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<ParkingInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored Context rather than the parent's, and passes false so
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_park_bill_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ParkingInfo.ObjBean.RecordsBean record = mList.get(position);
        //停车场名
        holder.tv_name.setText(record.getParkingname());
        //车牌号
        holder.tv_car_num.setText(record.getLicense());
        //车辆已驶离
        holder.tv_user_department.setText(LanguageUtil.getFinalLanguage("车辆已驶离"));
        //开始时间
        holder.tv_start_time.setText(LanguageUtil.getFinalLanguage("开始时间") + "：" + record.getStarttime());
        //结束时间
        holder.tv_end_time.setText(LanguageUtil.getFinalLanguage("结束时间") + "：" + record.getEndtime());
        //停车时长
        holder.tv_time_long.setText(LanguageUtil.getFinalLanguage("停车时长") + "：" + record.getParkingtime() + LanguageUtil.getFinalLanguage("小时"));
        //停车金额
        holder.tv_money_count.setText(MyApplication.getMoneyFlag() + record.getTotalparking());
        //优惠劵
        holder.tv_youhuiquan.setText(LanguageUtil.getFinalLanguage("优惠券") + "：" + record.getCouamount());
        //停车缴费
        holder.tv_money.setText(LanguageUtil.getFinalLanguage("停车缴费") + ":");
        //未支付
        if ("0".equals(record.getOrderstatus())) {
            holder.tv_btn_state.setText(LanguageUtil.getFinalLanguage("未支付"));
            //已支付
        } else if ("1".equals(record.getOrderstatus())) {
            holder.tv_btn_state.setText(LanguageUtil.getFinalLanguage("已支付"));
        }
        // The lambda captures this row's record, so the detail screen receives the record bound
        // here under the key detail_info; putExtra accepts it only because the bean type is
        // Serializable or Parcelable.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ParkingBillDetailActivity.class);
            intent.putExtra("detail_info", record);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private AppCompatImageView iv_user_header;
        private TextView tv_car_num;
        private TextView tv_user_department;
        private TextView tv_start_time;
        private TextView tv_end_time;
        private TextView tv_time_long;

        private TextView tv_btn_state;
        private TextView tv_youhuiquan;
        private TextView tv_money_count;
        private TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //停车场名
            tv_name = itemView.findViewById(R.id.tv_name);
            //头像
            iv_user_header = itemView.findViewById(R.id.iv_user_header);
            //车牌号
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            //车辆状态
            tv_user_department = itemView.findViewById(R.id.tv_user_department);
            //开始时间
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            //结束时间
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            //停车时长
            tv_time_long = itemView.findViewById(R.id.tv_time_long);
            //支付状态
            tv_btn_state = itemView.findViewById(R.id.tv_btn_state);
            //优惠券
            tv_youhuiquan = itemView.findViewById(R.id.tv_youhuiquan);
            //停车金额
            tv_money_count = itemView.findViewById(R.id.tv_money_count);
            //停车缴费
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

}
