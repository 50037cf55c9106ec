/*
 * Lists project documents with their name, creation time, size and a type icon, and opens a tapped
 * document in an external office app. setList replaces the records. Binding picks the icon from
 * the file suffix and sets a click handler. The handler either launches the app with the
 * document's address or shows a toast.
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

public class ProjectDocumentListAdapter extends RecyclerView.Adapter<ProjectDocumentListAdapter.ProjectDocumentViewHolder> {

    /**
     * Package-private and replaced whole in setList; null means no rows.
     */
    List<WeeklyFileInfo.ObjBean.RecordsBean> mWeeklyFlieList;
    private Context mContext;

    public ProjectDocumentListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<WeeklyFileInfo.ObjBean.RecordsBean> recordsList) {
        this.mWeeklyFlieList = recordsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProjectDocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_project_document_list, parent, false);

        return new ProjectDocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectDocumentViewHolder holder, int position) {
        WeeklyFileInfo.ObjBean.RecordsBean bean = mWeeklyFlieList.get(position);

        holder.tv_title.setText(bean.getFilename());

        // Creation time and size are joined with three spaces into one line.
        holder.tv_word_time.setText(bean.getCreateTime() + "   " + bean.getFilesize());

        // Matched by substring in this order: "docx" hits doc, "xlsx" and "xls" hit xl, then pdf.
        // A null or unmatched suffix sets no image and leaves the view's current one.
        if (bean.getSuffix() != null) {
            if (bean.getSuffix().contains("doc")) {
                holder.iv_word_icon.setImageResource(R.drawable.word_icon);
            } else if (bean.getSuffix().contains("xl")) {
                holder.iv_word_icon.setImageResource(R.drawable.xls_icon);
            } else if (bean.getSuffix().contains("pdf")) {
                holder.iv_word_icon.setImageResource(R.drawable.pdf_icon);
            }
        }



        holder.itemView.setOnClickListener(v -> {
            // MyUtil.checkWps decides whether the office app is available; only then is its launch
            // intent fetched and started.
            if (MyUtil.checkWps()) {
                //获取WPS应用
                Intent  intent = mContext.getPackageManager().getLaunchIntentForPackage("cn.wps.moffice_eng");
                Bundle bundle=new Bundle();
                //文档的访问地址
                intent.setData(Uri.parse(ServerSetting.map("http://203.0.113.10:9095" + bean.getFilepath())));
                // The bundle is empty, so this adds no extras to the intent.
                intent.putExtras(bundle);
                mContext.startActivity(intent);

                return;
            } else {
                // Otherwise a short toast asks the user to install the app, and nothing is opened.
                ZJToastUtil.showShort("您还没安装WPS,请下载");
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mWeeklyFlieList == null) {
            return 0;
        } else {
            return mWeeklyFlieList.size();
        }
    }

    class ProjectDocumentViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_word_icon;
        TextView tv_word_time;

        public ProjectDocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_word_time = itemView.findViewById(R.id.tv_word_time);
            iv_word_icon = itemView.findViewById(R.id.iv_word_icon);
        }
    }
}
