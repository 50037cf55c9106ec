/*
 * Lists daily attendance records as cards showing the day of the month, employee name, weekday and
 * a work-state label. setList replaces the list by reference and redraws it. The state text is
 * derived from the record's leave status and, through DSDataUtil, from whether the date falls on a
 * weekend.
 */
package com.evvenor.tingche.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.task.DailyInfo;
import com.evvenor.tingche.tools.DSDataUtil;

import java.util.List;

public class AttendanceRecordAdapter extends RecyclerView.Adapter<AttendanceRecordAdapter.RecordViewHolder> {

    private Context mContext;

    /**
     * Package-private and null until setList is called. getItemCount reports zero until then.
     */
    List<DailyInfo.ObjBean.RecordsBean> mList;

    public AttendanceRecordAdapter(Context context){
        this.mContext = context;

    }

    @NonNull
    @Override
    public AttendanceRecordAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_record_view,parent,false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceRecordAdapter.RecordViewHolder holder, int position) {
        DailyInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        // Takes the last two characters of attendanceday as the day number, so a value ending in
        // 07 shows 07. A value shorter than two characters throws StringIndexOutOfBoundsException.
        holder.tv_data_num.setText(recordsBean.getAttendanceday().substring(recordsBean.getAttendanceday().length()-2,recordsBean.getAttendanceday().length()));
        holder.tv_name.setText(recordsBean.getEmployeename());

        String week = DSDataUtil.dateToWeek(recordsBean.getAttendanceday());
        holder.tv_week.setText(week);

        // dateParts[0] is the text before the first space, so only the date part, without any
        // time, is passed to isWeekend.
        String[] dateParts = recordsBean.getAttendanceday().split(" ");
        if(dateParts.length>0){
            // With a non-empty leave status, a weekend date shows the rest label and a weekday
            // shows the status itself. With a null or empty status, the day-shift label is shown
            // whatever the weekday.
            if(recordsBean.getLeavestatus() != null && !"".equals(recordsBean.getLeavestatus())){
                if(DSDataUtil.isWeekend(dateParts[0])){
                    //周末
                    holder.tv_work_state.setText("休班");
                }else{
                    holder.tv_work_state.setText(recordsBean.getLeavestatus());
                }

            }else{
                holder.tv_work_state.setText("白班");
            }
        }

    }



    @Override
    public int getItemCount() {
        if(mList == null)return 0;
        return mList.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_data_num;
        private TextView tv_name;
        private TextView tv_week;
        private TextView tv_work_state;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_data_num = itemView.findViewById(R.id.tv_data_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_work_state = itemView.findViewById(R.id.tv_work_state);
        }
    }

    public void setList(List<DailyInfo.ObjBean.RecordsBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

}
