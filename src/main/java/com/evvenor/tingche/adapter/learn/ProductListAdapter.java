/*
 * Lists products with name, number and unit price, and opens ProductDetailActivity for the tapped
 * row, passing the whole record under the "detail" extra. setList replaces the list and redraws
 * every row, and an unset list counts as zero rows.
 */
package com.evvenor.tingche.adapter.learn;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.ProductInfo;
import com.evvenor.tingche.ui.activity.learn.ProductDetailActivity;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    /**
     * Null until setList is called; read by index in onBindViewHolder.
     */
    List<ProductInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public ProductListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list as given and redraws all rows.
     */
    public void setList(List<ProductInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.product_list_view, parent, false);
        return new ProductViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getProductname());
        // The number and the price are shown after fixed Chinese labels. For example, a price of
        // 12.5 reads "标准单价：¥12.5", and a null value from either getter would print as the text
        // null.
        holder.tv_number.setText("产品编号：" + recordsBean.getProductnumber());
        holder.tv_price.setText("标准单价：¥" + recordsBean.getPrice());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            // Listener is reset on every bind, so a recycled row opens the record it currently
            // shows.
            intent.putExtra("detail", recordsBean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // With no list set this gives zero rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_number;
        TextView tv_price;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_price=itemView.findViewById(R.id.tv_price);
        }
    }
}
