/*
 * Lists project files, with each row showing the file name, its creation time and an icon chosen
 * from the record's suffix, and opens the tapped file in the WPS Office app. The address is the
 * fixed server prefix joined with the record's file path and passed through ServerSetting.map
 * before it becomes the intent's data. When MyUtil.checkWps returns false, a toast asks the user
 * to install WPS. setList replaces the list and redraws, and an unset list counts as zero rows.
 */
package com.evvenor.tingche.adapter.learn;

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
import com.evvenor.tingche.bean.learn.ProjectFileInfo;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.okhttp.ServerSetting;
import com.evvenor.tingche.tools.ZJToastUtil;

import java.util.List;

public class LearnProjectFileListAdapter extends RecyclerView.Adapter<LearnProjectFileListAdapter.FileViewHolder> {
    /**
     * Null until setList is called; read by index when binding.
     */
    List<ProjectFileInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public LearnProjectFileListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setList(List<ProjectFileInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_wbs_list, parent, false);
        return new FileViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        ProjectFileInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getFilename());
        holder.tv_word_time.setText(recordsBean.getCreateTime());
        // The first matching substring of the suffix wins: "doc" gives word, "xl" gives
        // spreadsheet, "pdf" gives pdf. For null or any other suffix the icon stays empty, so a
        // recycled row shows none of an earlier record's.
        holder.iv_word_icon.setImageDrawable(null);
        if (recordsBean.getSuffix() != null) {
            if (recordsBean.getSuffix().contains("doc")) {
                holder.iv_word_icon.setImageResource(R.drawable.word_icon);
            } else if (recordsBean.getSuffix().contains("xl")) {
                holder.iv_word_icon.setImageResource(R.drawable.xls_icon);
            } else if (recordsBean.getSuffix().contains("pdf")) {
                holder.iv_word_icon.setImageResource(R.drawable.pdf_icon);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (MyUtil.checkWps()) {
                // The intent is used below without a null check, so this relies on checkWps being
                // true only when this package can be launched.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("cn.wps.moffice_eng");
                Bundle bundle = new Bundle();
                // The file path is joined to the prefix with no separator, so a value such as
                // "/files/plan.pdf" must start with a slash.
                intent.setData(Uri.parse(ServerSetting.map("http://203.0.113.10:9095" + recordsBean.getFilepath())));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                ZJToastUtil.showShort("您还没安装WPS,请下载");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Every view found here is filled in onBindViewHolder.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_word_icon;
        TextView tv_title;
        TextView tv_word_time;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_word_icon = itemView.findViewById(R.id.iv_word_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_word_time = itemView.findViewById(R.id.tv_word_time);
        }
    }
}
