/*
 * Shows the options of one question as rows with a check image, allows one choice by tapping, and
 * after setAnswerFinish(true) locks the rows and marks the right key. setList rebuilds
 * mSelectFlags, one flag per option, from the answer saved in the question's entrycheck. A tap on
 * an unselected option sets only that option's flag, writes the answer back into entrycheck and
 * reports the entrycheck id and option text to the listener. onBindViewHolder reads the flags, the
 * finished state and the right key together, so every change redraws all rows.
 */
package com.evvenor.tingche.adapter.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.learn.SubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class SubjectInnerListAdapter extends RecyclerView.Adapter<SubjectInnerListAdapter.SubjectInnerViewHolder> {
    /**
     * Option texts from getOptionArray; index i matches mSelectFlags index i.
     */
    List<String> mList;
    /**
     * Question whose entrycheck holds the saved answer, the right key and the id; a selection
     * changes it in place.
     */
    SubjectInfo.ObjBean mSubjectInfo;
    private Context mContext;
    /**
     * Parallel to mList and rebuilt in setList, so its size always matches the option count bound
     * in onBindViewHolder.
     */
    private ArrayList<Boolean> mSelectFlags = new ArrayList<>();

    /**
     * Switches every row between selectable mode and result mode.
     */
    public void setAnswerFinish(boolean answerFinish) {
        isAnswerFinish = answerFinish;
        notifyDataSetChanged();
    }

    private boolean isAnswerFinish = false;

    public interface OnItemSelectListener {
        void onSelect(String questionId, String selectAnswer);
    }

    private OnItemSelectListener mOnItemSelectListener;

    /**
     * The listener may be null; it is checked before each call.
     */
    public SubjectInnerListAdapter(Context context, OnItemSelectListener onItemSelectListener) {
        this.mContext = context;
        this.mOnItemSelectListener = onItemSelectListener;
    }

    public void setList(SubjectInfo.ObjBean subject) {
        // A null subject keeps the previous options and flags unchanged.
        if (subject == null) {
            return;
        }
        mSubjectInfo = subject;
        mList = mSubjectInfo.getOptionArray();
        // Cleared before the rebuild so no flag from an earlier question stays behind. For
        // example, options ["A","B","C"] with a saved answer "B" give [false,true,false], and a
        // saved answer matching no option gives all false. getEntrycheck is called for each
        // option, so it must be non-null whenever options exist.
        mSelectFlags.clear();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).equals(mSubjectInfo.getEntrycheck().getUseranswer())) {
                    mSelectFlags.add(i, true);
                } else {
                    mSelectFlags.add(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubjectInnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_inner_subject_list, parent, false);
        return new SubjectInnerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectInnerViewHolder holder, int position) {
        String entry = mList.get(position);
        holder.tv_subject_name.setText(entry);
        if (mSelectFlags.get(position)) {
            holder.iv_check.setImageResource(R.drawable.check_selected);
        } else {
            holder.iv_check.setImageResource(R.drawable.check_normal);
        }
        if (isAnswerFinish) {
            // The right option gets red text and a suffix added to the text set above. For
            // example, a right key of "C" shows "C(正确答案)", and the other rows stay black.
            if (entry.equals(mSubjectInfo.getEntrycheck().getRightkey())) {
                holder.tv_subject_name.setTextColor(mContext.getResources().getColor(R.color.red_ff654a));
                holder.tv_subject_name.setText(entry + "(正确答案)");
            } else {
                holder.tv_subject_name.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            }
            // In result mode the listener is removed, so a holder recycled from selectable mode
            // cannot change the answer.
            holder.iv_check.setOnClickListener(null);
        } else {
            // Resets the colour, because a recycled holder may still be red from result mode.
            holder.tv_subject_name.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.iv_check.setOnClickListener(v -> {
                // Tapping an option that is already selected does nothing, so a choice can be
                // changed but never cleared.
                if (!mSelectFlags.get(position)) {
                    for (int i = 0; i < mSelectFlags.size(); i++) {
                        if (i == position) {
                            mSelectFlags.set(i, true);
                        } else {
                            mSelectFlags.set(i, false);
                        }
                    }
                    // Writing the answer back into the shared bean lets a later setList with the
                    // same question restore this selection.
                    mSubjectInfo.getEntrycheck().setUseranswer(mList.get(position));
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onSelect(mSubjectInfo.getEntrycheck().getId(), mList.get(position));
                    }
                    // Every row is redrawn because the previously selected row's image also has to
                    // change.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // If no option list is set, this gives zero rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    class SubjectInnerViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_check;
        TextView tv_subject_name;

        public SubjectInnerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
        }
    }
}
