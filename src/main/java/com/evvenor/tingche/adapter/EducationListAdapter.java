/*
 * Lists education records from the list given to setList, showing school, education time and major
 * for each. Tapping a row opens EducationActivity with the "from" extra set to
 * EducationActivity.TYPE_MODIFY and the tapped record under "EducationInfo". The receiving screen
 * can then tell an edit from a new entry and prefill its fields.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.EducationInfo;
import com.evvenor.tingche.ui.activity.EducationActivity;

import java.util.List;

public class EducationListAdapter extends RecyclerView.Adapter<EducationListAdapter.EducationViewHolder> {

    private Context mContext;
    private List<EducationInfo.ObjBean.RecordsBean> mList;

    public EducationListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list and rebinds all rows. mList stays null, and the list empty, until this
     * runs.
     */
    public void setList(List<EducationInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EducationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_education, parent, false);
        return new EducationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EducationViewHolder holder, int position) {
        EducationInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_school_name.setText(recordsBean.getSchool());
        holder.tv_school_time.setText(recordsBean.getEducationtime());
        holder.tv_zhuanye.setText(recordsBean.getMajor());

        // A fresh listener on each bind captures the record bound now, so a recycled holder never
        // opens the record it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EducationActivity.class);
                // The mode flag and the record travel together. EducationActivity can only know
                // this is an edit because of this extra.
                intent.putExtra("from", EducationActivity.TYPE_MODIFY);
                // Passing the bean through putExtra requires RecordsBean to implement Serializable
                // or Parcelable.
                intent.putExtra("EducationInfo", recordsBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for a null list keeps onBindViewHolder from indexing before setList has run.
        return mList == null ? 0 : mList.size();
    }

    class EducationViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_school_name, tv_school_time, tv_zhuanye;

        public EducationViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_school_name = itemView.findViewById(R.id.tv_school_name);
            tv_school_time = itemView.findViewById(R.id.tv_school_time);
            tv_zhuanye = itemView.findViewById(R.id.tv_zhuanye);
        }
    }
}
