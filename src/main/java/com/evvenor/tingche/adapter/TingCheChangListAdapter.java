/*
 * Lists parking lots with each lot's name, distance and total and free space counts. Taps go to
 * the listener given at construction: tapping the row calls onItemClick, and tapping its
 * navigation area calls onDaohang, both with that row's bean. Fixed label text goes through
 * LanguageUtil.getFinalLanguage before display. setList replaces the list and refreshes all rows.
 */
package com.evvenor.tingche.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.TingCheChangInfo;
import com.evvenor.tingche.tools.LanguageUtil;

import java.util.List;

public class TingCheChangListAdapter extends RecyclerView.Adapter<TingCheChangListAdapter.ViewHolder> {

    /**
     * Null until setList runs; getItemCount then reports zero, so no bind reads it.
     */
    private List<TingCheChangInfo.ObjBean> mList;

    OnItemClickListener mOnItemClickListener;

    public TingCheChangListAdapter(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_chang_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TingCheChangInfo.ObjBean bean = mList.get(position);
        holder.tv_loaction.setText(bean.getName());

        // Builds the distance line as the translated label, then the raw distance value, then the
        // translated unit. A distance of 350 thus shows as the label, "350" and the unit, joined
        // with no spaces.
        holder.tv_loaction_intro.setText(LanguageUtil.getFinalLanguage("距目的地")+bean.getDistance()+LanguageUtil.getFinalLanguage("米"));
        // Builds HTML so that both numbers render in color #5B8BFE. The total sits in one font tag
        // and the free count in a second, after a full-width comma and the translated label.
        // Html.fromHtml below turns the tags into styled spans.
        String carCountStr = String.format(
                LanguageUtil.getFinalLanguage("总车位") +
                        "<font color=\"#5B8BFE\">" + bean.getAll() + "</font>" + "，" +
                        LanguageUtil.getFinalLanguage("车位剩余") +
                        "<font color=\"#5B8BFE\">" + bean.getFree()) +
                        "</font>";

        //利用Html.fromHtml()解析html代码，返回一个Spanned
        holder.tv_car_count.setText(Html.fromHtml(carCountStr));
        // A new listener is attached on every bind, capturing this position's bean, so a recycled
        // view reports the lot it now shows. With a null listener the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean);
                }
            }
        });

        // The navigation area gets its own listener, so its taps call onDaohang rather than the
        // row's onItemClick.
        holder.ll_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDaohang(bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    /**
     * Replaces the list and rebinds every row; passing null empties the view.
     */
    public void setList(List<TingCheChangInfo.ObjBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_loaction, tv_loaction_intro, tv_car_count;
        private LinearLayout ll_daohang;
        private TextView tv_daohang;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            tv_loaction_intro = itemView.findViewById(R.id.tv_loaction_intro);
            tv_car_count = itemView.findViewById(R.id.tv_car_count);
            ll_daohang = itemView.findViewById(R.id.ll_daohang);
            tv_daohang = itemView.findViewById(R.id.tv_daohang);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TingCheChangInfo.ObjBean bean);

        void onDaohang(TingCheChangInfo.ObjBean bean);
    }
}
