/*
 * Lists product types by name, and opens ProductListActivity for the tapped type, passing the
 * record under the "product_type" extra. setmList replaces the list and redraws, and a list that
 * was never set counts as zero rows.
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
import com.evvenor.tingche.bean.ProductTypeInfo;
import com.evvenor.tingche.ui.activity.learn.ProductListActivity;

import java.util.List;

public class ProductTypeListAdapter extends RecyclerView.Adapter<ProductTypeListAdapter.ProductViewHolder> {
    /**
     * Null until setmList is called; read by index in onBindViewHolder.
     */
    private List<ProductTypeInfo.ObjBean.RecordsBean> mProductList;
    private Context mContext;

    public ProductTypeListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given reference and redraws every row.
     */
    public void setmList(List<ProductTypeInfo.ObjBean.RecordsBean> list) {
        mProductList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_product_list_view, parent, false);
        return new ProductViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductTypeInfo.ObjBean.RecordsBean recordsBean = mProductList.get(position);
        holder.tv_title.setText(recordsBean.getTypename());
        // A fresh listener on each bind ties a recycled row to its current record.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ProductListActivity.class);
            intent.putExtra("product_type", recordsBean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows.
        if (mProductList == null) {
            return 0;
        } else {
            return mProductList.size();
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
        }
    }
}
