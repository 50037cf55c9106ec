/*
 * Lists learning files, with each row showing the file name, its creation time and an icon chosen
 * from the record's form field, and opens the tapped file in the WPS Office app. The file address
 * is the fixed server prefix joined with the record's url path and passed through
 * ServerSetting.map before it is set as the intent's data. When MyUtil.checkWps returns false, a
 * toast asks the user to install WPS instead. setList replaces the list and redraws all rows, and
 * a list that was never set counts as zero rows.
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
import com.evvenor.tingche.bean.learn.LearnFileInfo;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.okhttp.ServerSetting;
import com.evvenor.tingche.tools.ZJToastUtil;

import java.util.List;

public class LearnFileListAdapter extends RecyclerView.Adapter<LearnFileListAdapter.LearnFileViewHolder> {
    /**
     * Null until setList is called; read by index in onBindViewHolder.
     */
    List<LearnFileInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public LearnFileListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list as given and redraws every row.
     */
    public void setList(List<LearnFileInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LearnFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_wbs_list, parent, false);
        return new LearnFileViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull LearnFileViewHolder holder, int position) {
        LearnFileInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getName());
        holder.tv_word_time.setText(recordsBean.getCreateTime());
        // The first matching substring of the form field wins. For example, "docx" gives the word
        // icon, "xls" or "xlsx" the spreadsheet icon, and "pdf" the pdf icon. For null or any
        // other value the icon stays empty, so a recycled row shows none of an earlier record's.
        holder.iv_word_icon.setImageDrawable(null);
        if (recordsBean.getForm() != null) {
            if (recordsBean.getForm().contains("doc")) {
                holder.iv_word_icon.setImageResource(R.drawable.word_icon);
            } else if (recordsBean.getForm().contains("xl")) {
                holder.iv_word_icon.setImageResource(R.drawable.xls_icon);
            } else if (recordsBean.getForm().contains("pdf")) {
                holder.iv_word_icon.setImageResource(R.drawable.pdf_icon);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (MyUtil.checkWps()) {
                // The following lines use this intent without a null check, so this branch relies
                // on checkWps being true only when this package has a launch activity.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("cn.wps.moffice_eng");
                Bundle bundle = new Bundle();
                // The url is appended directly to the prefix with no separator, so a path such as
                // "/upload/a.docx" must begin with a slash.
                intent.setData(Uri.parse(ServerSetting.map("http://203.0.113.10:9095" + recordsBean.getUrl())));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                ZJToastUtil.showShort("您还没安装WPS,请下载");
            }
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

    /**
     * All three views found here are set in onBindViewHolder.
     */
    class LearnFileViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_word_icon;
        TextView tv_title;
        TextView tv_word_time;

        public LearnFileViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_word_icon = itemView.findViewById(R.id.iv_word_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_word_time = itemView.findViewById(R.id.tv_word_time);
        }
    }
}
