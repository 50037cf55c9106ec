/*
 * Shows one row per subject, and each row holds a nested RecyclerView whose
 * SubjectInnerListAdapter lists that subject's entries. Every bind passes the answer-finished flag
 * and the subject bean down to the inner adapter. Answers chosen in any inner list arrive through
 * one shared listener and are stored in a question-id-to-answer map, which callers read with
 * getmAnswerMap. setList and setAnswerFinish both rebind every row, so changing the flag refreshes
 * all inner lists.
 */
package com.evvenor.tingche.adapter.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.learn.SubjectInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.SubjectViewHolder> {


    /**
     * Created lazily on the first selection, so it stays null until an answer is chosen. It holds
     * one entry per question id, and a later choice for the same id replaces the earlier one.
     */
    private Map<String, String> mAnswerMap;
    List<SubjectInfo.ObjBean> mList;
    private Context mContext;
    private boolean isAnswerFinish = false;//是否答题结束

    public SubjectListAdapter(Context context){
        mContext = context;
    }

    public void setList(List<SubjectInfo.ObjBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setAnswerFinish(boolean answerFinish) {
        isAnswerFinish = answerFinish;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_list,parent,false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {
        SubjectInfo.ObjBean objBean = mList.get(position);
        holder.tv_subject_name.setText(objBean.getEntrycheck().getTitle());
        // The inner adapter and layout manager are built only the first time a holder is bound.
        // Recycled holders reuse that adapter and only receive the new flag and subject. The flag
        // is set before setList, so the list it triggers is drawn with the current flag.
        if(holder.inner_recycler_view.getAdapter() == null) {
            holder.inner_recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            SubjectInnerListAdapter adapter = new SubjectInnerListAdapter(mContext,mOnItemSelectListener);
            holder.inner_recycler_view.setAdapter(adapter);
            adapter.setAnswerFinish(isAnswerFinish);
            adapter.setList(objBean);
        }else{
            SubjectInnerListAdapter adapter = (SubjectInnerListAdapter) holder.inner_recycler_view.getAdapter();
            adapter.setAnswerFinish(isAnswerFinish);
            adapter.setList(objBean);
        }
    }

    /**
     * One listener instance is handed to every inner adapter, so answers from all subjects collect
     * in the same map.
     */
    private SubjectInnerListAdapter.OnItemSelectListener mOnItemSelectListener = new SubjectInnerListAdapter.OnItemSelectListener() {
        @Override
        public void onSelect(String questionId, String selectAnswer) {
            if(mAnswerMap == null){
                mAnswerMap = new HashMap<>();
            }
            mAnswerMap.put(questionId,selectAnswer);
        }
    };

    /**
     * Returns null while no answer has been selected yet.
     */
    public Map<String, String> getmAnswerMap() {
        return mAnswerMap;
    }

    @Override
    public int getItemCount() {
        // mList is null until setList is called, so the list shows no rows before then.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder{
        ImageView img_dot1;
        TextView tv_subject_name;
        RecyclerView inner_recycler_view;
        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            img_dot1 = itemView.findViewById(R.id.img_dot1);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
            inner_recycler_view = itemView.findViewById(R.id.inner_recycler_view);
        }
    }
}
