/*
 * Shows a ranking as a fixed list of twenty rows. Position 0 is a header row holding three
 * clickable spots, and ranked rows follow beneath it. Two setters store either a profit-and-loss
 * list or a personal-performance list, set isProject, and each triggers a full redraw.
 * getItemViewType makes only position 0 the header, and onCreateViewHolder inflates the matching
 * layout. Every click handler opens ProjectDetailActivity with the clicked view's tag, cast to
 * String, as the project_name extra.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.PersonalPerformance;
import com.evvenor.tingche.bean.task.ProejectProfitAndLossInfo;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;
import com.evvenor.tingche.ui.widget.MyCircleImageView;

import java.util.List;

public class MonThBonusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> mProfitAndLossList;
    private List<PersonalPerformance.ObjBean.RecordsBean> mPersonalList;

    private static final int TYPE_TOP = 1;//头
    private static final int TYPE_NORMAL = 2;//中间的数据
    /**
     * Holds the most recently inflated header view and is reassigned each time a header holder is
     * created.
     */
    private View headerView;
    /**
     * Set by the caller in setmProfitAndLossList and forced to false by setPersonalList, so it
     * reflects whichever setter ran last.
     */
    private boolean isProject = false;

    public MonThBonusListAdapter(Context context) {
        this.mContext = context;
    }

    public void setmProfitAndLossList(List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> profitAndLossList,boolean isProject) {
        this.mProfitAndLossList = profitAndLossList;
        this.isProject = isProject;
        notifyDataSetChanged();
    }

    public void setPersonalList(List<PersonalPerformance.ObjBean.RecordsBean> personalList) {
        this.mPersonalList = personalList;
        // Switching to the personal list clears the project flag. The profit-and-loss list stays
        // stored.
        this.isProject = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so TYPE_TOP arrives only for position 0 and every
        // other position gets a normal row.
        if (viewType == TYPE_TOP) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.item_top_tiger_list, parent, false);
            return new TopItemViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_tiger_list, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopItemViewHolder) {
            TopItemViewHolder topViewHolder = (TopItemViewHolder) holder;

            // The header holder is bound only at position 0, so this check holds whenever it is
            // reached. Each of the three spots gets its own listener with the same behaviour.
            if (position == 0) {
                topViewHolder.rl_1.setOnClickListener(v -> {
                    // The tag must be a String or null; any other type makes this cast throw when
                    // the spot is tapped.
                    String projectNo = (String) v.getTag();

                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("project_name",projectNo);
                    mContext.startActivity(intent);
                });
            }

            if (position == 0) {
                topViewHolder.rl_2.setOnClickListener(v -> {
                    String projectNo = (String) v.getTag();

                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("project_name",projectNo);
                    mContext.startActivity(intent);
                });
            }

            if (position == 0) {
                topViewHolder.rl_3.setOnClickListener(v -> {
                    String projectNo = (String) v.getTag();

                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("project_name",projectNo);
                    mContext.startActivity(intent);
                });
            }
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Offset by 3 for the three header spots: position 1 is rank 4, and position 17 is
            // rank 20.
            int rank = position + 3;

            // Only ranks up to 20 are filled. Positions 18 and 19 give ranks 21 and 22: their rank
            // and click target are emptied, so a recycled row keeps none of an earlier row's.
            if (rank < getItemCount() + 1) {
                // Two-digit rank text: rank 4 becomes "04", and rank 12 stays "12".
                String numText = "";
                if (rank < 10) {
                    numText = "0" + rank;
                } else {
                    numText = String.valueOf(rank);
                }

                // The row shows the big-name text in place of the picture. Both visibilities are
                // set on every bind, so a recycled row does not keep an earlier state.
                normalViewHolder.header_pic.setVisibility(View.GONE);
                normalViewHolder.tv_big_name.setVisibility(View.VISIBLE);
                normalViewHolder.tv_num.setText(numText);

                // Attached again on every bind, replacing any listener left from the holder's
                // previous position.
                normalViewHolder.itemView.setOnClickListener(v -> {
                    String projectNo = (String) v.getTag();

                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("project_name",projectNo);
                    mContext.startActivity(intent);
                });
            } else {
                normalViewHolder.tv_num.setText("");
                normalViewHolder.itemView.setOnClickListener(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Fixed row count: the header plus nineteen ranked rows, whatever the stored lists hold.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position uses the normal layout.
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }

    class TopItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_1;
        private RelativeLayout rl_2;
        private RelativeLayout rl_3;
        private TextView tv_name1;
        private TextView tv_money1;
        private TextView tv_name2;
        private TextView tv_money2;
        private TextView tv_name3;
        private TextView tv_money3;
        private TextView tv_header1;
        private TextView tv_header2;
        private TextView tv_header3;
        private MyCircleImageView iv_header1;
        private MyCircleImageView iv_header2;
        private MyCircleImageView iv_header3;

        /**
         * Looks up the three spots and their text and image views once per holder, so binding can
         * reach them directly.
         */
        public TopItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_1 = itemView.findViewById(R.id.rl_1);
            rl_2 = itemView.findViewById(R.id.rl_2);
            rl_3 = itemView.findViewById(R.id.rl_3);
            tv_name1 = itemView.findViewById(R.id.tv_name1);
            tv_money1 = itemView.findViewById(R.id.tv_money1);
            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_money2 = itemView.findViewById(R.id.tv_money2);
            tv_name3 = itemView.findViewById(R.id.tv_name3);
            tv_money3 = itemView.findViewById(R.id.tv_money3);
            tv_header1 = itemView.findViewById(R.id.tv_header1);
            tv_header2 = itemView.findViewById(R.id.tv_header2);
            tv_header3 = itemView.findViewById(R.id.tv_header3);
            iv_header1 = itemView.findViewById(R.id.iv_header1);
            iv_header2 = itemView.findViewById(R.id.iv_header2);
            iv_header3 = itemView.findViewById(R.id.iv_header3);

        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_money_count;
        private TextView tv_big_name;
        private MyCircleImageView header_pic;

        /**
         * Looks up the rank, text and picture views of a ranked row once per holder.
         */
        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money_count = itemView.findViewById(R.id.tv_money_count);
            tv_big_name = itemView.findViewById(R.id.tv_big_name);
            header_pic = itemView.findViewById(R.id.header_pic);
        }
    }
}
