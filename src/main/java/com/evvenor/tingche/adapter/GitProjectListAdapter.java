/*
 * Displays Git project records in a RecyclerView, one card per record built from
 * item_git_project_list. The caller hands records in through setList, which stores the list and
 * redraws every row. getItemCount reports zero while no list is set, so binding never runs against
 * a null list. Each GitViewHolder looks up its seven views and gives every caption row its fixed
 * label once. After that, onBindViewHolder only pushes the current record's group and project
 * fields into them.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.GitProjectInfo;
import com.evvenor.tingche.ui.widget.MultiRelativeLayout;

import java.util.List;

public class GitProjectListAdapter extends RecyclerView.Adapter<GitProjectListAdapter.GitViewHolder> {

    private Context mContext;
    /**
     * Null until setList is first called. It holds the caller's list object itself, not a copy.
     */
    private List<GitProjectInfo.ObjBean.RecordsBean> mProjectInfoList;

    public GitProjectListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replacing the list and calling notifyDataSetChanged rebinds all visible rows. Later changes
     * made to the same list object show only after another notify call.
     */
    public void setList(List<GitProjectInfo.ObjBean.RecordsBean> list) {
        this.mProjectInfoList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's own size parameters
        // apply, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_git_project_list, parent, false);
        return new GitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GitViewHolder holder, int position) {
        GitProjectInfo.ObjBean.RecordsBean projectInfo = mProjectInfoList.get(position);
        // The header text shows the project name, the same value the project name row below
        // receives.
        holder.tv_git_group_name.setText(projectInfo.getProjectname());
        holder.rl_git_group_name.setViewIntro(projectInfo.getGroupname());
        holder.rl_git_group_descript.setViewIntro(projectInfo.getGroupdesc());
        holder.rl_git_group_path.setViewIntro(projectInfo.getGrouppath());
        holder.rl_git_project_name.setViewIntro(projectInfo.getProjectname());
        holder.rl_git_project_descript.setViewIntro(projectInfo.getProjectdesc());
        holder.rl_git_url.setViewIntro(projectInfo.getProjecturl());

    }


    @Override
    public int getItemCount() {
        return mProjectInfoList == null ? 0 : mProjectInfoList.size();
    }

    class GitViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_git_group_name;
        private MultiRelativeLayout rl_git_group_name;
        private MultiRelativeLayout rl_git_group_descript;
        private MultiRelativeLayout rl_git_group_path;
        private MultiRelativeLayout rl_git_project_name;
        private MultiRelativeLayout rl_git_project_descript;
        private MultiRelativeLayout rl_git_url;

        public GitViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_git_group_name = itemView.findViewById(R.id.tv_git_group_name);
            rl_git_group_name = itemView.findViewById(R.id.rl_git_group_name);
            // Captions are set here, not in onBindViewHolder, because they are the same for every
            // record, so a recycled holder keeps them and binding only changes values.
            rl_git_group_name.setViewContext("群组名称：");
            rl_git_group_descript = itemView.findViewById(R.id.rl_git_group_descript);
            rl_git_group_descript.setViewContext("群组描述：");
            rl_git_group_path = itemView.findViewById(R.id.rl_git_group_path);
            rl_git_group_path.setViewContext("群组路径：");
            rl_git_project_name = itemView.findViewById(R.id.rl_git_project_name);
            rl_git_project_name.setViewContext("项目名称：");
            rl_git_project_descript = itemView.findViewById(R.id.rl_git_project_descript);
            rl_git_project_descript.setViewContext("项目描述：");
            rl_git_url = itemView.findViewById(R.id.rl_git_url);
            rl_git_url.setViewContext("URL：");
        }
    }
}
