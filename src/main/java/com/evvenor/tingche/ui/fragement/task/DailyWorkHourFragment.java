/*
 * Lists a task's hour records in a vertical RecyclerView through DailyWorkHourListAdapter. The
 * records come in through setList and may arrive before or after the lazy view is built. setList
 * stores them and forwards them only once the adapter exists, while initView hands the stored list
 * to the new adapter.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.DailyWorkHourListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.TaskHourInfo;

import java.util.List;

/**
 * 日报工时: the task's hour records as daily reports (TaskDetailActivity page 0).
 */
public class DailyWorkHourFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;
    private DailyWorkHourListAdapter mDailyWorkHourListAdapter;
    /**
     * Kept so records that arrive before the view exists are shown once it is built.
     */
    private List<TaskHourInfo.ObjBean.RecordsBean> mList;

    public DailyWorkHourFragment() {
    }

    /**
     * Stores the two strings in the arguments Bundle for onCreate to read.
     */
    public static DailyWorkHourFragment newInstance(String param1, String param2) {
        DailyWorkHourFragment fragment = new DailyWorkHourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_daily_work_hour;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDailyWorkHourListAdapter = new DailyWorkHourListAdapter(getActivity());
        recycler_view.setAdapter(mDailyWorkHourListAdapter);
        // Hands over mList as it stands: records set before the view existed, or null when setList
        // has not run yet, in which case a later setList fills the list.
        mDailyWorkHourListAdapter.setList(mList);
    }

    public void setList(List<TaskHourInfo.ObjBean.RecordsBean> list) {
        mList = list;
        // The adapter is null until initView runs; records set earlier wait in mList.
        if (mDailyWorkHourListAdapter != null) {
            mDailyWorkHourListAdapter.setList(mList);
        }
    }
}
