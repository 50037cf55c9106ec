/*
 * Supplies the fixed tiles of the home screen's top block, with no data passed in from outside.
 * Each tile shows a name from ITEM_NAME and an icon from ITEM_ICON_RES at the same position, and a
 * click opens a screen chosen by that position. The tile count is the length of ITEM_NAME, so four
 * tiles are bound. The constructor translates the names through LanguageUtil before any binding
 * happens.
 */
package com.evvenor.tingche.adapter;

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
import com.evvenor.tingche.ui.activity.home.SignInActivity;
import com.evvenor.tingche.ui.activity.service.CommonActivity;

public class HomeTopBlockAdapter extends RecyclerView.Adapter<HomeTopBlockAdapter.TopBlocakItemViewHolder> {

    private Context mContext;
    /**
     * Static, so every adapter instance shares this one array and each constructor's writes reach
     * them all. Its length decides getItemCount.
     */
    private static String[] ITEM_NAME = {"加油站", "洗车", "保养", "预约"};
    /**
     * Indexed by the same position as ITEM_NAME, so entry i is the icon drawn next to name i.
     */
    private static final int[] ITEM_ICON_RES = {
            R.drawable.jiayouzhan_icon,
            R.drawable.xicheng_icon,
            R.drawable.baoyang_icon,
            R.drawable.yuyue_icon,
            R.drawable.wangshangshangcheng_icon,
            R.drawable.xianxia_shangchao,
            R.drawable.baoxian_icon,
    };

    public HomeTopBlockAdapter(Context context) {
        this.mContext = context;
        // Each name is translated from its fixed source literal, not from the array's current
        // value. Constructing a second adapter therefore does not translate an already translated
        // name again.
        ITEM_NAME[0] = LanguageUtil.getFinalLanguage("加油站");
        ITEM_NAME[1] = LanguageUtil.getFinalLanguage("洗车");
        ITEM_NAME[2] = LanguageUtil.getFinalLanguage("保养");
        ITEM_NAME[3] = LanguageUtil.getFinalLanguage("预约");

    }

    @NonNull
    @Override
    public TopBlocakItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_top_view, parent, false);
        return new TopBlocakItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopBlocakItemViewHolder holder, final int position) {
        // position stays below ITEM_NAME.length because getItemCount returns that length, which
        // keeps both array reads in range.
        holder.tv_item_name.setText(ITEM_NAME[position]);
        holder.iv_item_pic.setImageResource(ITEM_ICON_RES[position]);

        // The listener keeps the position from bind time. The tile set never changes, so that
        // position keeps naming the same tile.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tiles 0 to 3 each open CommonActivity with the tile's own position as the index
                // extra. For example, tapping tile 2 starts it with index 2, so CommonActivity
                // must pick its content from that number.
                switch (position) {
                    case 0:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(mContext, CommonActivity.class);
                        intent.putExtra("index", position);
                        mContext.startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(mContext, SignInActivity.class);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
