/*
 * Lists users as rows with a short name badge, the full name and an optional round avatar, on the
 * same row layout as VirtualReporterListAdapter. Binding a row sets the badge to the first two
 * characters of the name, and either loads the avatar from a fixed server prefix plus the user's
 * head path or hides it. It also wires two clicks: the delete view hands the user to
 * OnDeleteXiaJiClickListener, and the row itself opens UserCardActivity with the user attached.
 */
package com.evvenor.tingche.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.ui.activity.mine.UserCardActivity;
import com.evvenor.tingche.ui.widget.MyCircleImageView;

import java.util.List;

/**
 * 描述： 上下级列表
 */
public class ShangXiaJiListAdapter extends RecyclerView.Adapter<ShangXiaJiListAdapter.ShangXiaViewHolder> {

    private List<UserInfo.ObjBean> mList;
    private Context mContext;
    /**
     * Public and may be null; the delete click checks for null before calling it.
     */
    public OnDeleteXiaJiClickListener mOnDeleteXiaJiClickListener;

    public ShangXiaJiListAdapter(Context context, OnDeleteXiaJiClickListener onDeleteXiaJiClickListener) {
        this.mContext = context;

        this.mOnDeleteXiaJiClickListener = onDeleteXiaJiClickListener;
    }

    @NonNull
    @Override
    public ShangXiaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_superior_and_subordinate_view, parent, false);
        return new ShangXiaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShangXiaViewHolder holder, int position) {
        final UserInfo.ObjBean user = mList.get(position);
        String trueName = user.getTrueName();
        // Math.min keeps substring in range: a three-character name gives its first two
        // characters, a one-character name is shown whole and an empty name gives an empty badge.
        // trueName must not be null.
        holder.tv_left_big_name.setText(trueName.substring(0, Math.min(2, trueName.length())));
        holder.tv_right_name.setText(trueName);

        String headUrl = user.getHeadUrl();//头像Url地址
        if (headUrl != null && !headUrl.isEmpty()) {
            // The head path is appended to the fixed server prefix as it is, so it has to be a
            // path rather than a full address; UserListAdapter, by contrast, keeps values that
            // contain http.
            DSImageUtils.loadCenterCrop(mContext, "http://203.0.113.10:9095" + headUrl, holder.iv_header);
            holder.iv_header.setVisibility(View.VISIBLE);
        }else {
            //没头像，用图片占位
            holder.iv_header.setImageResource(R.drawable.login_logo);
            //不显示头像
            holder.iv_header.setVisibility(View.GONE);
        }


        holder.tv_delete.setOnClickListener(v -> {
            if (mOnDeleteXiaJiClickListener != null) {
                mOnDeleteXiaJiClickListener.onDeleteXiaJiClick(user);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCardActivity.class);
            intent.putExtra("user_info", user);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public void setList(List<UserInfo.ObjBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ShangXiaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_left_big_name;
        private TextView tv_right_name;
        private TextView tv_delete;
        MyCircleImageView iv_header;
        public ShangXiaViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_left_big_name = itemView.findViewById(R.id.tv_left_big_name);
            tv_right_name = itemView.findViewById(R.id.tv_right_name);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            // Hidden as each holder is built; VirtualReporterListAdapter, which uses the same
            // layout, leaves it visible.
            tv_delete.setVisibility(View.GONE);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }

    public interface OnDeleteXiaJiClickListener {
        void onDeleteXiaJiClick(UserInfo.ObjBean userBean);//返回参数 ObjBean用户信息Bean
    }
}
