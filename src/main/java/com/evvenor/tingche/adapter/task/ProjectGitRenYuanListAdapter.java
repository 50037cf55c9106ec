/*
 * Shows one row per project record, with the project name and a nested five-column grid of its
 * programmers. setList replaces the data wholesale and refreshes every row. Binding splits the
 * record's comma-separated programmer string and hands the pieces to a fresh ParticipantAdapter on
 * the row's inner RecyclerView, whose grid layout manager the holder sets up once per inflated
 * row.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.GitProjectInfo;

import java.util.Arrays;
import java.util.List;

public class ProjectGitRenYuanListAdapter extends RecyclerView.Adapter<ProjectGitRenYuanListAdapter.RenYuanViewHolder> {
    private Context mContext;
    /**
     * Null until setList is first called; getItemCount treats null as an empty list.
     */
    List<GitProjectInfo.ObjBean.RecordsBean> mList;
    public void setList(List<GitProjectInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
    public ProjectGitRenYuanListAdapter(Context context) {
        this.mContext=context;
    }

    @NonNull
    @Override
    public RenYuanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_git_renyuna_list, parent, false);
        return new RenYuanViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RenYuanViewHolder holder, int position) {
        GitProjectInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getProjectname());
        // Plain comma split: "Li,Wang,Zhao" gives three cells, and String.split drops trailing
        // empty pieces, so "Li,Wang," gives two.
        String[] programmers = recordsBean.getProgrammer().split(",");
        // A new adapter is built on every bind, so a recycled row never keeps the previous
        // project's names.
        ParticipantAdapter projectParticipantAdapter=new ParticipantAdapter(mContext);
        holder.recycler_list.setAdapter(projectParticipantAdapter);
        projectParticipantAdapter.setList(Arrays.asList(programmers));

    }

    @Override
    public int getItemCount() {
        if(mList==null){
            return 0;
        }
        return mList.size();
    }

    class RenYuanViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        RecyclerView recycler_list;
        public RenYuanViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            recycler_list = itemView.findViewById(R.id.recycler_list);
            // Five columns per line, so six names wrap onto a second grid line.
            recycler_list.setLayoutManager(new GridLayoutManager(mContext,5));

        }
    }
}
