/*
 * Feeds a RecyclerView ranking list from one of two record lists: project profit-and-loss records
 * or personal performance records. The isProject flag picks which list every count and bind reads.
 * Adapter position 0 is a header that shows the first three records side by side. Each later
 * position shows one record from the fourth on, so adapter position p reads list index p + 2. Each
 * value is shown as the record's figure times 100 followed by a percent sign. Only project entries
 * are clickable; a click opens ProjectDetailActivity with that record's project number.
 */
package com.evvenor.tingche.adapter;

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
import com.evvenor.tingche.tools.CalcUtils;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;
import com.evvenor.tingche.ui.widget.MyCircleImageView;

import java.math.RoundingMode;
import java.util.List;

public class TigerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the most recently inflated header view; each header creation overwrites it.
     */
    private View headerView;

    private static final int TYPE_TOP = 1;
    private static final int TYPE_NORMAL = 2;

    /**
     * Chooses which of the two lists getItemCount and onBindViewHolder read; each setter sets it.
     */
    private boolean isProject = false;//是否是项目

    /**
     * Stays stored after a switch to personal mode, so a later call with isProject true can show
     * it again.
     */
    private List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> mProfitAndLossList;
    private List<PersonalPerformance.ObjBean.RecordsBean> mPersonalList;


    /**
     * Used both to inflate rows and to start ProjectDetailActivity from the click handlers.
     */
    private Context mContext;

    public TigerListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Passing false for isProject makes the adapter read mPersonalList instead, so the list given
     * here is stored but not shown. notifyDataSetChanged makes every row rebind against the new
     * list and flag.
     */
    public void setmProfitAndLossList(List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> profitAndLossList, boolean isProject) {
        this.mProfitAndLossList = profitAndLossList;
        this.isProject = isProject;
        notifyDataSetChanged();
    }

    /**
     * Switches to personal mode; the project list stays stored but is no longer read.
     */
    public void setPersonalList(List<PersonalPerformance.ObjBean.RecordsBean> personalList) {
        this.mPersonalList = personalList;
        isProject = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType returns TYPE_TOP only for position 0, so at most the first row inflates
        // the header layout.
        if (viewType == TYPE_TOP) {
            //顶部视图
            headerView = LayoutInflater.from(mContext).inflate(R.layout.item_top_tiger_list, parent, false);
            return new TopItemViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_tiger_list, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Slot n of the header is written only when the list holds at least n records; every slot is
        // emptied and loses its click target first, so a rebound header keeps nothing of an
        // earlier list.
        if (holder instanceof TopItemViewHolder) {
            TopItemViewHolder topItemViewHolder = (TopItemViewHolder) holder;
            for (TextView slot : new TextView[]{topItemViewHolder.tv_name1, topItemViewHolder.tv_money1, topItemViewHolder.tv_header1,
                    topItemViewHolder.tv_name2, topItemViewHolder.tv_money2, topItemViewHolder.tv_header2,
                    topItemViewHolder.tv_name3, topItemViewHolder.tv_money3, topItemViewHolder.tv_header3}) slot.setText("");
            for (View slot : new View[]{topItemViewHolder.rl_1, topItemViewHolder.rl_2, topItemViewHolder.rl_3}) slot.setOnClickListener(null);

            if (isProject) {
                // A header holder is only bound at position 0, so the size check alone decides
                // whether slot 1 is filled.
                if (position == 0 && mProfitAndLossList.size() > 0) {
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean recordsBean = mProfitAndLossList.get(0);
                    topItemViewHolder.tv_name1.setText(recordsBean.getProjectname());
                    // CalcUtils.multiply scales the stored figure by 100 before the "%" is
                    // appended.
                    topItemViewHolder.tv_money1.setText(CalcUtils.multiply(recordsBean.getPjcostperformance(), 100.0) + "%");//这里需要加上%号
                    topItemViewHolder.tv_header1.setText(initials(recordsBean.getProjectname()));
                    // The project number rides on the slot's tag, and the click handler reads it
                    // back from the clicked view. The intent extra under the key "project_name"
                    // therefore carries the project number.
                    topItemViewHolder.rl_1.setTag(recordsBean.getProjectno());
                    topItemViewHolder.rl_1.setOnClickListener(view -> {
                        String projectNo = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", projectNo);
                        mContext.startActivity(intent);
                    });
                }
                // With exactly two records, slot 3 keeps the empty text and null listener set by
                // the clearing above.
                if (mProfitAndLossList.size() > 1) {
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean recordsBean = mProfitAndLossList.get(1);
                    topItemViewHolder.tv_name2.setText(recordsBean.getProjectname());
                    topItemViewHolder.tv_money2.setText(CalcUtils.multiply(recordsBean.getPjcostperformance(), 100.0) + "%");//这里需要加上%号
                    topItemViewHolder.tv_header2.setText(initials(recordsBean.getProjectname()));
                    topItemViewHolder.rl_2.setTag(recordsBean.getProjectno());
                    topItemViewHolder.rl_2.setOnClickListener(view -> {
                        String projectNo = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", projectNo);
                        mContext.startActivity(intent);
                    });
                }
                if (mProfitAndLossList.size() > 2) {
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean recordsBean = mProfitAndLossList.get(2);
                    topItemViewHolder.tv_name3.setText(recordsBean.getProjectname());
                    topItemViewHolder.tv_money3.setText(CalcUtils.multiply(recordsBean.getPjcostperformance(), 100.0) + "%");//这里需要加上%号
                    topItemViewHolder.tv_header3.setText(initials(recordsBean.getProjectname()));
                    topItemViewHolder.rl_3.setTag(recordsBean.getProjectno());
                    topItemViewHolder.rl_3.setOnClickListener(view -> {
                        String projectNo = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", projectNo);
                        mContext.startActivity(intent);
                    });
                }
            } else {
                // Personal rankings get no click handlers (the header's were cleared above, a row's
                // is cleared below), and their initials are set only when executor is non-null.
                if (position == 0 && mPersonalList.size() > 0) {
                    PersonalPerformance.ObjBean.RecordsBean recordsBean = mPersonalList.get(0);
                    topItemViewHolder.tv_name1.setText(recordsBean.getExecutor());
                    // Personal values go through the four-argument multiply with 2 and
                    // RoundingMode.FLOOR, while project values use the two-argument form.
                    topItemViewHolder.tv_money1.setText(CalcUtils.multiply(recordsBean.getPsachievements(), 100.0, 2, RoundingMode.FLOOR) + "%");//这里需要加上%号
                    if (recordsBean.getExecutor() != null) {
                        topItemViewHolder.tv_header1.setText(initials(recordsBean.getExecutor()));
                    }
                }
                if (mPersonalList.size() > 1) {
                    PersonalPerformance.ObjBean.RecordsBean recordsBean = mPersonalList.get(1);
                    topItemViewHolder.tv_name2.setText(recordsBean.getExecutor());
                    topItemViewHolder.tv_money2.setText(CalcUtils.multiply(recordsBean.getPsachievements(), 100.0, 2, RoundingMode.FLOOR) + "%");//这里需要加上%号
                    if (recordsBean.getExecutor() != null) {
                        topItemViewHolder.tv_header2.setText(initials(recordsBean.getExecutor()));
                    }
                }
                if (mPersonalList.size() > 2) {
                    PersonalPerformance.ObjBean.RecordsBean recordsBean = mPersonalList.get(2);
                    topItemViewHolder.tv_name3.setText(recordsBean.getExecutor());
                    topItemViewHolder.tv_money3.setText(CalcUtils.multiply(recordsBean.getPsachievements(), 100.0, 2, RoundingMode.FLOOR) + "%");//这里需要加上%号
                    if (recordsBean.getExecutor() != null) {
                        topItemViewHolder.tv_header3.setText(initials(recordsBean.getExecutor()));
                    }
                }
            }

        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Turns the row position into a 1-based rank that starts after the three header
            // records. Position 1 becomes rank 4 and reads index 3 (rank minus 1). With 5 records
            // getItemCount is 3, giving ranks 4 and 5.
            position += 3;
            if (isProject) {
                // For n > 3 records the last row position is n - 3, which gives rank n, so this
                // check passes for each row the count creates.
                if (position < mProfitAndLossList.size() + 1) {
                    // Zero-pads the rank to two digits: 4 becomes "04", and 12 stays "12".
                    String num = position < 10 ? "0" + position : position + "";
                    // The avatar image is hidden and the initials text is shown on every bind, so
                    // a recycled row always shows initials.
                    normalViewHolder.header_pic.setVisibility(View.GONE);
                    normalViewHolder.tv_big_name.setVisibility(View.VISIBLE);
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean recordsBean = mProfitAndLossList.get(position - 1);
                    normalViewHolder.tv_name.setText(recordsBean.getProjectname());
                    normalViewHolder.tv_money_count.setText(CalcUtils.multiply(recordsBean.getPjcostperformance(), 100.0) + "%");//这里需要加上%号
                    normalViewHolder.tv_big_name.setText(initials(recordsBean.getProjectname()));
                    normalViewHolder.tv_num.setText(num);
                    // The same tag-then-read pattern as the header slots: the click opens
                    // ProjectDetailActivity with this row's project number.
                    normalViewHolder.itemView.setTag(recordsBean.getProjectno());
                    normalViewHolder.itemView.setOnClickListener(view -> {
                        String projectNo = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", projectNo);
                        mContext.startActivity(intent);
                    });
                }
            } else {
                if (position < mPersonalList.size() + 1) {
                    String num = position < 10 ? "0" + position : position + "";
                    normalViewHolder.header_pic.setVisibility(View.GONE);
                    normalViewHolder.tv_big_name.setVisibility(View.VISIBLE);
                    PersonalPerformance.ObjBean.RecordsBean recordsBean = mPersonalList.get(position - 1);
                    normalViewHolder.tv_name.setText(recordsBean.getExecutor());
                    normalViewHolder.tv_money_count.setText(CalcUtils.multiply(recordsBean.getPsachievements(), 100.0, 2, RoundingMode.FLOOR) + "%");//这里需要加上%号
                    if (recordsBean.getExecutor() != null) {
                        normalViewHolder.tv_big_name.setText(initials(recordsBean.getExecutor()));
                    }
                    normalViewHolder.tv_num.setText(num);
                    normalViewHolder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * The first two characters of a name: a one-character name stays whole and null gives "".
     */
    private static String initials(String name) {
        return name == null ? "" : name.substring(0, Math.min(2, name.length()));
    }

    @Override
    public int getItemCount() {
        // Counts the header plus one row per record past the third. 0 records give 0 items, 1 to 3
        // records give 1 (header only), and n > 3 gives 1 + (n - 3) = n - 2; for example, 7
        // records give 5 items.
        if (isProject) {
            if (mProfitAndLossList == null) {
                return 0;
            }
            return mProfitAndLossList.size() <= 3 ? (mProfitAndLossList.size() > 0 ? 1 : 0) : mProfitAndLossList.size() - 2;
        } else {
            if (mPersonalList == null) {
                return 0;
            }
            return mPersonalList.size() <= 3 ? (mPersonalList.size() > 0 ? 1 : 0) : mPersonalList.size() - 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Looks up the three header slots once at creation so binds reuse the references; each slot
     * has name, value and initials text plus a clickable RelativeLayout.
     */
    class TopItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name1, tv_money1, tv_name2, tv_money2, tv_name3, tv_money3;
        private RelativeLayout rl_1, rl_2, rl_3;
        private TextView tv_header1, tv_header2, tv_header3;
        private MyCircleImageView iv_header1, iv_header2, iv_header3;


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

    /**
     * One ranked row: rank number, name, value, initials text and an avatar image that
     * onBindViewHolder hides.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_num, tv_name, tv_money_count, tv_big_name;
        private MyCircleImageView header_pic;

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
