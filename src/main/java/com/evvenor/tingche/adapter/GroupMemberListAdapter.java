/*
 * Lists group members as rows showing a portrait, real name and role name, all taken from each
 * record's nested user object. setList stores the records and refreshes the list. onBindViewHolder
 * fills a row, picks the portrait source and hides the divider on the last row. A click opens
 * UserCardActivity with that member's user object, and getItemCount treats a null list as empty.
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
import com.evvenor.tingche.bean.GroupMemberInfo;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.ui.activity.mine.UserCardActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.GroupMemberViewHolder> {

    private Context mContext;
    private List<GroupMemberInfo.ObjBean.RecordsBean> mList;

    public GroupMemberListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<GroupMemberInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_member_list, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMemberViewHolder holder, int position) {
        GroupMemberInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        // getUser() is read three times here without a null check, so every record must carry a
        // user.
        holder.tv_group_name.setText(recordsBean.getUser().getTrueName());
        holder.tv_zhiwei.setText(recordsBean.getUser().getRoleName());
        String headUrl = recordsBean.getUser().getHeadUrl();
        // A null or empty path falls back to the bundled login_logo drawable; otherwise the
        // relative path is appended to a fixed server base and loaded center-cropped. Setting the
        // fallback explicitly also replaces a portrait left over from a recycled row.
        if (headUrl != null && !headUrl.isEmpty()) {
            DSImageUtils.loadCenterCrop(mContext, "http://203.0.113.10:9095" + headUrl, holder.iv_left_icon);
        } else {
            holder.iv_left_icon.setImageResource(R.drawable.login_logo);
        }
        // Both branches are needed because holders are recycled. With five members only position 4
        // hides the divider, and a holder that was hidden there must be made visible again when it
        // is reused for position 2.
        if (position == getItemCount() - 1) {
            holder.view_bottom_line.setVisibility(View.GONE);
        } else {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCardActivity.class);
            // The user object travels under the key user_info, so UserCardActivity has to read
            // that same key.
            intent.putExtra("user_info",recordsBean.getUser());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView iv_left_icon;
        private TextView tv_group_name;
        private TextView tv_zhiwei;
        private View view_bottom_line;

        public GroupMemberViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_left_icon = itemView.findViewById(R.id.iv_left_icon);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            tv_zhiwei = itemView.findViewById(R.id.tv_zhiwei);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
