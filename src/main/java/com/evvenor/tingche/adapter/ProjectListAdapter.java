/*
 * Lists projects in a RecyclerView, showing each record's contract title and project leader.
 * Tapping a row opens ProjectDetailActivity with that record's project number as the
 * "project_name" extra. Data enters through setList, which replaces the list and rebinds every
 * row; a null list gives zero rows. The row holder looks up an image, an intro panel, progress and
 * count text views and a progress bar, but binding fills only the name and leader text.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;

import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjecViewHolder> {

    private Context mContext;
    private List<TitaProjectInfo.ObjBean.RecordsBean> mList;

    public ProjectListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<TitaProjectInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProjecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_project_list,parent,false);
        return new ProjecViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjecViewHolder holder, int position) {
        // Fetched on each bind and captured by the click listener below, so a recycled row opens
        // the record it currently displays.
        TitaProjectInfo.ObjBean.RecordsBean recordsBean = mList.get(position);

        holder.tv_project_name.setText(recordsBean.getContracttitle());
        holder.tv_fuze_ren.setText(recordsBean.getProjectleader());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                // The key says name, but the value is the project number. The detail screen must
                // read it under this key.
                intent.putExtra("project_name",recordsBean.getProjectno());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ProjecViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_left_pic;
        private TextView tv_project_name;
        private RelativeLayout rl_project_intro;
        private TextView tv_progress;
        private TextView tv_yuqi_num;
        private TextView tv_fuze_ren;
        private ProgressBar progressBar;

        public ProjecViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_left_pic = itemView.findViewById(R.id.iv_left_pic);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            rl_project_intro = itemView.findViewById(R.id.rl_project_intro);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_yuqi_num = itemView.findViewById(R.id.tv_yuqi_num);
            tv_fuze_ren = itemView.findViewById(R.id.tv_fuze_ren);
            progressBar = itemView.findViewById(R.id.progressBar);
            // The bar's range is set once per holder to 0 through 100, so any progress later given
            // to it is read as a percentage.
            progressBar.setMax(100);
        }
    }

}
