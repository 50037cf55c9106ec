/*
 * Lists a project's test issues, showing each issue's name, labels, reporter and handler, plus a
 * closed or open badge. setList replaces the data wholesale and refreshes every row. Binding maps
 * the record's state string to one of two fixed badge texts.
 */
package com.evvenor.tingche.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.TestInfo;

import java.util.List;

public class ProjectTestListAdapter extends RecyclerView.Adapter<ProjectTestListAdapter.TestItemView>{

    private Context mContext;
    /**
     * Null until setList is called, which getItemCount reports as zero rows.
     */
    private List<TestInfo.ObjBean.RecordsBean> mList;

    public ProjectTestListAdapter(Context context) {
        this.mContext=context;
    }

    @NonNull
    @Override
    public TestItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_test_list, parent, false);
        return new TestItemView(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TestItemView holder, int position) {
        TestInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_title_name.setText(recordsBean.getQuestionname());
        holder.tv_flag_1.setText(recordsBean.getLabels());
        // Both names share one line under fixed labels; through string concatenation a null name
        // shows as the text "null".
        holder.tv_num_and_create_person.setText("提出者："+recordsBean.getAuthor()+"   处理者："+recordsBean.getAssignee());

        // Comparing from the literal side means a null state matches neither branch instead of
        // throwing. Only "closed" and "opened" change the badge. Any other value leaves the view's
        // existing text, which on a recycled row is the previous issue's badge.
        if("closed".equals(recordsBean.getQuestionstate())){
            holder.tv_flag_had_right.setText("已关闭");
        }else   if("opened".equals(recordsBean.getQuestionstate())){
            holder.tv_flag_had_right.setText("未关闭");
        }
    }

    @Override
    public int getItemCount() {
        if(mList==null){
            return 0;
        }
        return mList.size();
    }

    public void setList(List<TestInfo.ObjBean.RecordsBean> list) {
        this.mList=list;
        notifyDataSetChanged();
    }

    class TestItemView  extends RecyclerView.ViewHolder{
        private  TextView tv_num_and_create_person;
        private  TextView tv_title_name;
        private  TextView tv_flag_1;
        private  TextView tv_flag_had_right;
        private  TextView tv_flag_3;
        private  TextView tv_flag_4;
        public TestItemView(@NonNull View itemView) {
            super(itemView);
            tv_num_and_create_person = itemView.findViewById(R.id.tv_num_and_create_person);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_flag_1 = itemView.findViewById(R.id.tv_flag_1);
            tv_flag_had_right = itemView.findViewById(R.id.tv_flag_had_right);
            tv_flag_3 = itemView.findViewById(R.id.tv_flag_3);
            tv_flag_4 = itemView.findViewById(R.id.tv_flag_4);
        }
    }
}
