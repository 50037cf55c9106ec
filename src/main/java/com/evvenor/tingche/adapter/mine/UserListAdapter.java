/*
 * Lists users with avatar, name and group. A row tap goes to a caller-supplied
 * OnUserItemClickListener or, when none was given, opens UserCardActivity with the user attached.
 * setList swaps the list by reference and redraws everything. Avatar loading builds the address
 * from the user's head value and falls back to a bundled image when there is none.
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
 * 描述： 用户
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    private List<UserInfo.ObjBean> mList;
    private Context mContext;
    /**
     * May be null; whether it is set decides what a row tap does, and it is fixed at construction.
     */
    private OnUserItemClickListener mClickListener;

    public UserListAdapter(Context context, OnUserItemClickListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
    }

    public void setList(List<UserInfo.ObjBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_view, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        final UserInfo.ObjBean user = mList.get(position);
        holder.tv_user_name.setText(user.getTrueName());
        //完整地址直接使用，否则拼接服务器地址
        if (user.getHeadUrl() != null) {
            String imgUrl;
            if (user.getHeadUrl().contains("http")) {
                imgUrl = user.getHeadUrl();
            } else {
                imgUrl = "http://203.0.113.10:9095" + user.getHeadUrl();
            }
            // Loads with fit-center scaling and moren_touxiang passed as the placeholder, whereas
            // the badge-style lists load with center-crop.
            DSImageUtils.loadFitCenterWithPlaceHolder(mContext, imgUrl, holder.iv_user_header, R.drawable.moren_touxiang);
        }else {
            // With no head value, a bundled drawable is loaded through the same helper class, so
            // the row still gets an image set for this user.
            DSImageUtils.loadRes(mContext, R.drawable.loading_move, holder.iv_user_header);
        }
        holder.tv_user_department.setText(user.getGroupName());
        holder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onUserItemClick(user);
            }else  {
                //没有回调时打开用户名片
                Intent intent = new Intent(mContext, UserCardActivity.class);
                intent.putExtra("user_info", user);
                mContext.startActivity(intent);
            }

        });

    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private MyCircleImageView iv_user_header;
        private TextView tv_user_name;
        private TextView tv_user_department;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_user_header = itemView.findViewById(R.id.iv_user_header);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_department = itemView.findViewById(R.id.tv_user_department);
        }
    }

    /**
     * 用户条目点击回调
      */
    public interface OnUserItemClickListener {
        void onUserItemClick(UserInfo.ObjBean userBean);//返回参数 ObjBean用户信息Bean
    }

}
