/*
 * Shows one row per group from the list given to setList, with each row's text set to the group
 * name. The last row hides its bottom divider. Tapping a row opens GroupActivity when the group
 * has children, otherwise GroupMemberActivity. Either way the tapped group is passed as the
 * "group_info" extra.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.GroupInfo;
import com.evvenor.tingche.ui.activity.GroupActivity;
import com.evvenor.tingche.ui.activity.GroupMemberActivity;

import java.util.List;

public class AddressBookListAdapter extends RecyclerView.Adapter<AddressBookListAdapter.AddressBookListItemView> {

    private Context mContext;
    /**
     * Stays null until setList is called; getItemCount treats null as an empty list.
     */
    private List<GroupInfo.ObjBean> mGroupList;

    public AddressBookListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public AddressBookListItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_book_list, parent, false);
        return new AddressBookListItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressBookListItemView holder, int position) {
        GroupInfo.ObjBean groupInfo = mGroupList.get(position);
        holder.tv_group_name.setText(groupInfo.getName());

        // Both branches are needed because holders are recycled, and a holder that once showed the
        // last row may later show a middle one. With 4 groups, only position 3 hides its line.
        // setList calls notifyDataSetChanged, so all rows rebind and a row that stops being last
        // gets its line back.
        if(position == getItemCount() - 1) {
            holder.view_bottom_line.setVisibility(View.GONE);
        }else{
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so it always captures the group bound at that
        // moment rather than one from an earlier position.
        holder.itemView.setOnClickListener(view -> {
            List<GroupInfo.ObjBean> bigGroupList = groupInfo.getChildren();
            // A null or empty children list sends the tap to GroupMemberActivity. For example, a
            // group with 2 children opens GroupActivity, and one with 0 children opens the member
            // screen.
            if(bigGroupList != null && bigGroupList.size() > 0) {
                Intent intent = new Intent(mContext, GroupActivity.class);
                intent.putExtra("group_info", groupInfo);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, GroupMemberActivity.class);
                intent.putExtra("group_info", groupInfo);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list stops RecyclerView from calling onBindViewHolder, which
        // would otherwise index into null.
        return mGroupList == null ? 0 : mGroupList.size();
    }

    /**
     * Stores the given list itself and rebinds every row, which also refreshes the bottom-divider
     * choice.
     */
    public void setList(List<GroupInfo.ObjBean> list) {
        this.mGroupList = list;
        notifyDataSetChanged();
    }

    class AddressBookListItemView extends RecyclerView.ViewHolder {

        private ImageView iv_left_icon;
        private TextView tv_group_name;
        private View view_bottom_line;

        public AddressBookListItemView(@NonNull View itemView) {
            super(itemView);

            iv_left_icon = itemView.findViewById(R.id.iv_left_icon);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
