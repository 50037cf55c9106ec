/*
 * Lists question records with the question name and modification time, and opens
 * ProblemDetailActivity for the tapped row, passing that record under the "msg_info" extra.
 * setList replaces the list and redraws, and an unset list counts as zero rows.
 */
package com.evvenor.tingche.adapter.learn;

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
import com.evvenor.tingche.bean.learn.ProblemInfo;
import com.evvenor.tingche.ui.activity.learn.ProblemDetailActivity;

import java.util.List;

public class ProblemListAdapter extends RecyclerView.Adapter<ProblemListAdapter.ProblemViewHolder> {
    /**
     * Null until setList is called; read by index in onBindViewHolder.
     */
    List<ProblemInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public ProblemListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given reference and redraws every row.
     */
    public void setList(List<ProblemInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_problem_list, parent, false);
        return new ProblemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemViewHolder holder, int position) {
        ProblemInfo.ObjBean.RecordsBean problemInfo = mList.get(position);
        holder.tv_title.setText(problemInfo.getQuestionname());
        holder.tv_word_time.setText(problemInfo.getModifyTime());
        // The record is put into the intent whole, so its class must be Serializable or Parcelable
        // for this putExtra call to compile.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ProblemDetailActivity.class);
            intent.putExtra("msg_info", problemInfo);
            mContext.startActivity(intent);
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
     * iv_word_icon is looked up, but this adapter never sets it.
     */
    class ProblemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_word_icon;
        TextView tv_title;
        TextView tv_word_time;

        public ProblemViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_word_icon = itemView.findViewById(R.id.iv_word_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_word_time = itemView.findViewById(R.id.tv_word_time);
        }
    }
}
