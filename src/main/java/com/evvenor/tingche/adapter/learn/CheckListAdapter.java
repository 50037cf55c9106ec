/*
 * Displays a list of check records, each row showing the record's channel name and its modifyBy
 * text, and turns a row tap into a server lookup that picks the next screen. setList swaps in the
 * whole list and redraws. onBindViewHolder fills a recycled holder by index and attaches the tap
 * handler. getAnswerResult posts the record's channel id with the user id and, on a successful
 * reply, starts either the answer result screen or the check screen.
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
import com.evvenor.tingche.bean.learn.AnswerResult;
import com.evvenor.tingche.bean.learn.CheckInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.learn.CheckListActivity;
import com.evvenor.tingche.ui.activity.learn.SubjectResultActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckViewHolder> {
    /**
     * Held by reference and read by index in onBindViewHolder; it stays null until setList is
     * called.
     */
    List<CheckInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public CheckListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only the reference is stored, so later edits to the caller's list appear only after another
     * notify; notifyDataSetChanged redraws every row because no item-level change is known.
     */
    public void setList(List<CheckInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_check_list, parent, false);
        return new CheckViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        CheckInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title.setText(recordsBean.getChnlname());
        holder.tv_word_time.setText(recordsBean.getModifyBy());
        // A new listener is set on each bind, so a recycled row always acts on the record it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            getAnswerResult(recordsBean);
        });
    }

    /**
     * Chooses the screen from the reply's total. For example, total 3 opens SubjectResultActivity
     * with the record under "columnid", while total 0 or a null obj opens CheckListActivity with
     * it under "check_info". A null parse result or a reply that is not a success opens nothing.
     */
    private void getAnswerResult(CheckInfo.ObjBean.RecordsBean recordsBean) {
        Map<Object, Object> params = new HashMap<>();
        params.put("colid", recordsBean.getChannelid());
        params.put("userid", AccountUtils.sUserId);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/answertable/getUserAnswer", params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                // Any exception from parsing or from starting the activity is only printed, so a
                // bad reply leaves the user on this list with no message.
                try {
                    AnswerResult answerResult = GsonUtil.GsonToBean(result, AnswerResult.class);
                    if (answerResult != null && answerResult.isSuccess()) {
                        if (answerResult.getObj() != null && answerResult.getObj().getTotal() > 0) {
                            Intent intent = new Intent(mContext, SubjectResultActivity.class);
                            intent.putExtra("columnid", recordsBean);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, CheckListActivity.class);
                            intent.putExtra("check_info", recordsBean);
                            mContext.startActivity(intent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Network failures show the exception's message as a short toast.
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                ZJToastUtil.showShort(result);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set this gives zero rows, so onBindViewHolder never reads a null list.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * iv_word_icon is looked up here, but this adapter never sets it.
     */
    class CheckViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_word_icon;
        TextView tv_title;
        TextView tv_word_time;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_word_icon = itemView.findViewById(R.id.iv_word_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_word_time = itemView.findViewById(R.id.tv_word_time);
        }
    }
}
