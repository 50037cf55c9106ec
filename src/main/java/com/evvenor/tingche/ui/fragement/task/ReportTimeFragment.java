/*
 * Shows a task's hour records in a vertical RecyclerView. The records come from outside through
 * setList, which may run before or after initView has built the adapter. mList bridges the two
 * orders: setList stores the list and passes it on only when the adapter exists, and initView
 * hands whatever was stored to the new adapter.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ReportTimeListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.TaskHourInfo;

import java.util.List;

/**
 * 报工工时: the task's declared hours (TaskDetailActivity page 1).
 */
public class ReportTimeFragment extends BaseLazyLoadFragment {
    /**
     * Bundle keys written by newInstance and read back by onCreate, so both must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;
    private ReportTimeListAdapter mReportTimeListAdapter;
    /**
     * Kept so records that arrive before the view exists are shown once it is built.
     */
    private List<TaskHourInfo.ObjBean.RecordsBean> mList;

    public ReportTimeFragment() {
    }

    public static ReportTimeFragment newInstance(String param1, String param2) {
        ReportTimeFragment fragment = new ReportTimeFragment();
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
        return R.layout.fragment_report_time;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReportTimeListAdapter = new ReportTimeListAdapter(getActivity());
        recycler_view.setAdapter(mReportTimeListAdapter);
        // Applies records stored by an earlier setList. If none came yet, mList is null and the
        // adapter is given null.
        mReportTimeListAdapter.setList(mList);
    }

    /**
     * Before initView the adapter is null, so the list is only stored here and initView applies
     * it. Later calls update the adapter directly.
     */
    public void setList(List<TaskHourInfo.ObjBean.RecordsBean> list) {
        mList = list;
        if (mReportTimeListAdapter != null) {
            mReportTimeListAdapter.setList(mList);
        }
    }
}
