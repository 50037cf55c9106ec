/*
 * Lists cars from the list given to setList, showing each record's license and license type. Only
 * the edit icon responds to taps. It opens AddCarActivity with the tapped record under the "EDIT"
 * extra. The list stays null and the count zero until setList is called.
 */
package com.evvenor.tingche.adapter;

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
import com.evvenor.tingche.bean.CarInfo;
import com.evvenor.tingche.ui.activity.home.AddCarActivity;

import java.util.List;

public class CarManagerListAdapter extends RecyclerView.Adapter<CarManagerListAdapter.CarViewHolder> {

    private Context mContext;
    private List<CarInfo.ObjBean.RecordsBean> mCarList;

    public CarManagerListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_car_manage_list_view, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, int position) {
        // Safe to index because getItemCount returns 0 while mCarList is null.
        CarInfo.ObjBean.RecordsBean carInfo = mCarList.get(position);
        holder.tv_title_name.setText(carInfo.getLicense());
        holder.tv_type.setText(carInfo.getLicenseType());


        // The listener sits on the edit icon, not the whole row, so tapping elsewhere in the row
        // does nothing. It takes its context from the icon's view, not from mContext.
        holder.iv_edit.setOnClickListener(view -> {
            Intent intent = new Intent(holder.iv_edit.getContext(), AddCarActivity.class);
            // putExtra with a bean compiles only if RecordsBean is Serializable or Parcelable, so
            // that interface must stay on the class.
            intent.putExtra("EDIT", carInfo);
            holder.iv_edit.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mCarList == null ? 0 : mCarList.size();
    }

    /**
     * Keeps the given list reference and rebinds all rows. Passing null empties the list, because
     * getItemCount then returns 0.
     */
    public void setList(List<CarInfo.ObjBean.RecordsBean> list) {
        this.mCarList = list;
        notifyDataSetChanged();
    }

    class CarViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_type;
        private TextView tv_title_name;
        private AppCompatImageView iv_edit;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_type = itemView.findViewById(R.id.tv_type);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }
}
