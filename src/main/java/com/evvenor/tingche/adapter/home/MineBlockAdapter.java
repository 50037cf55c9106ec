/*
 * Fills a fixed grid of six menu entries, each a localized name with an icon, and starts the
 * screen that matches the tapped entry. Names and icons live in two parallel arrays indexed by
 * adapter position. The click handler maps the same position to a target activity through a
 * switch, so all three must stay in the same order.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.activity.home.ApprovalBaseActivity;
import com.evvenor.tingche.ui.activity.home.CarManageActivity;
import com.evvenor.tingche.ui.activity.home.ParkCarHistoryActivity;
import com.evvenor.tingche.ui.activity.home.ParkingBillActivity;
import com.evvenor.tingche.ui.activity.mine.AboutUsActivity;
import com.evvenor.tingche.ui.activity.mine.ChongZhiActivity;
import com.evvenor.tingche.ui.activity.mine.MyCouponActivity;

public class MineBlockAdapter extends RecyclerView.Adapter<MineBlockAdapter.TopBlocakItemViewHolder> {

    private Context mContext;
    /**
     * Shared by every instance and not final: each construction overwrites its entries in place,
     * so the language of the most recent construction applies to all adapters.
     */
    private static String[] ITEM_NAME = {"车辆管理", "停车账单", "充值", "停车记录", "优惠券", "关于我们"};

    /**
     * Must keep the same length and order as ITEM_NAME, since both are read with the same
     * position.
     */
    private static final int[] ITEM_ICON_RES = {R.drawable.car_manage_icon, R.drawable.ting_che_zhangdan_icon, R.drawable.chongzhi_icon, R.drawable.tingche_jilu_icon, R.drawable.youhuiquan_icon,
            R.drawable.guanyu_icon};

    public MineBlockAdapter(Context context) {
        mContext = context;
        // Each key is passed through LanguageUtil.getFinalLanguage, and the result replaces the
        // slot at the same index.
        ITEM_NAME[0] = LanguageUtil.getFinalLanguage("车辆管理");
        ITEM_NAME[1] = LanguageUtil.getFinalLanguage("停车账单");
        ITEM_NAME[2] = LanguageUtil.getFinalLanguage("充值");
        ITEM_NAME[3] = LanguageUtil.getFinalLanguage("停车记录");

        ITEM_NAME[4] = LanguageUtil.getFinalLanguage("优惠券");
        ITEM_NAME[5] = LanguageUtil.getFinalLanguage("关于我们");

    }

    @NonNull
    @Override
    public TopBlocakItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_top_view, parent, false);
        return new TopBlocakItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopBlocakItemViewHolder holder, final int position) {
        holder.tv_item_name.setText(ITEM_NAME[position]);

        holder.iv_item_pic.setImageResource(ITEM_ICON_RES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts with no target; the switch below picks the activity class for the tapped
                // position.
                Intent intent = new Intent();
                // Positions follow the array order: position 0 opens CarManageActivity, position 2
                // opens ChongZhiActivity and position 5 opens AboutUsActivity.
                switch (position) {
                    case 0:
                        intent.setClass(mContext, CarManageActivity.class);
                        break;
                    case 1:
                        intent.setClass(mContext, ParkingBillActivity.class);
                        break;
                    case 2:
                        intent.setClass(mContext, ChongZhiActivity.class);
                        break;
                    case 3:
                        intent.setClass(mContext, ParkCarHistoryActivity.class);
                        break;
                    case 4:
                        intent.setClass(mContext, MyCouponActivity.class);
                        break;
                    case 5:
                        intent.setClass(mContext, AboutUsActivity.class);
                        break;
                    case 6:
                        intent.setClass(mContext, ApprovalBaseActivity.class);
                        intent.putExtra("type", ApprovalBaseActivity.TYPE_WUPIN_SHENLING);
                        break;
                    case 7:
                        intent.setClass(mContext, ApprovalBaseActivity.class);
                        intent.putExtra("type", ApprovalBaseActivity.TYPE_WAI_CHU);
                        break;
                    case 8:
                        intent.setClass(mContext, ApprovalBaseActivity.class);
                        intent.putExtra("type", ApprovalBaseActivity.TYPE_YONG_ZHANG);
                        break;
                    default:
                        break;
                }

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the name array alone, so adding an entry means adding a name, an
        // icon and a switch case together.
        return ITEM_NAME.length;
    }

    class TopBlocakItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item_name;
        private ImageView iv_item_pic;

        public TopBlocakItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
        }
    }
}
