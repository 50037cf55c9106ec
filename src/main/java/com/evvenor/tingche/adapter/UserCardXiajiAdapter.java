/*
 * Lists users as cards in a RecyclerView and opens a detail screen for the tapped user. setList
 * stores the list and redraws all rows. Each bound row shows up to the first two characters of the
 * user's name in a large label, the full name beside it, and a round avatar loaded from the user's
 * head path. Tapping a row starts UserCardActivity with that row's user attached as an extra.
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
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.ui.activity.mine.UserCardActivity;
import com.evvenor.tingche.ui.widget.MyCircleImageView;

import java.util.List;

public class UserCardXiajiAdapter extends RecyclerView.Adapter<UserCardXiajiAdapter.UserCardItemView> {


    private Context mContext;
    List<UserInfo.ObjBean> mList;

    public UserCardXiajiAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<UserInfo.ObjBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserCardItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor, which is also the one used to start
        // the detail activity on tap.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_card_xiaji, parent, false);
        return new UserCardItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserCardItemView holder, int position) {
        UserInfo.ObjBean user = mList.get(position);
        String trueName = user.getTrueName();
        // Takes at most two characters: a one-character name is shown whole, and a five-character
        // name gives its first two. The name must not be null, since length() is called on it.
        String subName = trueName.substring(0,Math.min(2, trueName.length()));
        holder.tv_big_name.setText(subName);
        holder.tv_name.setText(trueName);
        String headUrl = user.getHeadUrl();
        // The head value is a relative path that is appended to a fixed server base before
        // loading. A null or empty value hides the avatar instead.
        if(headUrl!=null && !headUrl.isEmpty()){
            holder.iv_header.setVisibility(View.VISIBLE);
            headUrl = "http://203.0.113.10:9095"+headUrl;
            DSImageUtils.loadCenterCrop(mContext, headUrl, holder.iv_header);
        }else {
            // Resetting the image before hiding it keeps a recycled holder from retaining the
            // previous user's avatar.
            holder.iv_header.setImageResource(R.drawable.login_logo);
            holder.iv_header.setVisibility(View.GONE);
        }

        // The lambda captures this bind's user, so a recycled row opens the user it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCardActivity.class);
            // The user object travels as an Intent extra, so ObjBean must be one of the types
            // putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("user_info", user);
            mContext.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    class UserCardItemView extends RecyclerView.ViewHolder {

        private TextView tv_big_name;
        private TextView tv_name;

        private MyCircleImageView iv_header;

        public UserCardItemView(@NonNull View itemView) {
            super(itemView);
            tv_big_name = itemView.findViewById(R.id.tv_big_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }

}
