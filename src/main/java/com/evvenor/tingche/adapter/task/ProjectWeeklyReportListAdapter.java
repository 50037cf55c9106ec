/*
 * Lists a project's weekly report files with file name, creation time, size and a type icon, and
 * opens the tapped file in an external office app. setList replaces the records and refreshes all
 * rows. Binding picks the icon from the file suffix. A tap appends the record's path to a fixed
 * server base, runs it through ServerSetting.map, and hands the result as data to the app's launch
 * intent. When MyUtil.checkWps() is false, only a toast is shown.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.WeeklyFileInfo;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.okhttp.ServerSetting;
import com.evvenor.tingche.tools.ZJToastUtil;

import java.util.List;

public class ProjectWeeklyReportListAdapter extends RecyclerView.Adapter<ProjectWeeklyReportListAdapter.ProjectWeeklyReportViewHolder>{
    private Context mContext;
    /**
     * Null until setList is called; getItemCount treats that as an empty list.
     */
    List<WeeklyFileInfo.ObjBean.RecordsBean> mWeeklyFlieList;
    public ProjectWeeklyReportListAdapter(Context context) {
        this.mContext = context;
    }
    public void setList(List<WeeklyFileInfo.ObjBean.RecordsBean>list) {
        this.mWeeklyFlieList=list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ProjectWeeklyReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_weeekly_report_list, parent, false);
        return new ProjectWeeklyReportViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectWeeklyReportViewHolder holder, int position) {
        WeeklyFileInfo.ObjBean.RecordsBean recordsBean = mWeeklyFlieList.get(position);
        // The row title comes from the file name, and the link below comes from getPath.
        holder.tv_title.setText(recordsBean.getFilename());
        holder.tv_word_time.setText(recordsBean.getCreateTime()+"   "+recordsBean.getFilesize());
        // The checks run in order, so "docx" hits "doc" first and "xlsx" hits "xl". A null suffix,
        // or one matching none of the three, leaves the icon the view already shows, which on a
        // recycled row belongs to an earlier file.
        if(recordsBean.getSuffix()!=null){
            if(recordsBean.getSuffix().contains("doc")){
                holder.iv_word_icon.setImageResource(R.drawable.word_icon);
            }else if (recordsBean.getSuffix().contains("xl")){
                holder.iv_word_icon.setImageResource(R.drawable.xls_icon);
            }else if (recordsBean.getSuffix().contains("pdf")){
                holder.iv_word_icon.setImageResource(R.drawable.pdf_icon);
            }
        }
        holder.itemView.setOnClickListener(v->{
            if(MyUtil.checkWps()){
                // 用WPS打开文档
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("cn.wps.moffice_eng");
                Bundle bundle = new Bundle();
                // The path is concatenated straight onto the base with nothing inserted, so any
                // separator has to come from the path itself.
                intent.setData(Uri.parse(ServerSetting.map("http://203.0.113.10:9095"+recordsBean.getPath())));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }else{
                // The toast is the only result of the tap here; no intent is started.
                ZJToastUtil.showShort("您还没安装WPS,请下载");
            }
        });

    }

    @Override
    public int getItemCount() {
        if(mWeeklyFlieList==null){
            return 0;
        }
        return mWeeklyFlieList.size();
    }

    class ProjectWeeklyReportViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_word_icon;
        TextView tv_title;
        TextView tv_word_time;
        public ProjectWeeklyReportViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_word_time = itemView.findViewById(R.id.tv_word_time);
            iv_word_icon = itemView.findViewById(R.id.iv_word_icon);
        }
    }
}
