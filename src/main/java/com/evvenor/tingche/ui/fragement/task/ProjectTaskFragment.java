/*
 * Shows one project's task list in a pull-to-refresh list that loads from the server page by page.
 * The first view and each pull-down refresh go through getListHead, which resets to page 1.
 * Load-more increments mCurrentPage before it calls getTaskList. Both paths share mCurrentPage and
 * isCanLoadMore. The response handler reads them to decide whether to replace or append the rows
 * and whether more pages remain. The rows build up in mTitaTaskList, and after each good page the
 * whole list goes to the adapter.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ProjectTaskListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.TaskListInfo;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目任务
 */
public class ProjectTaskFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments bundle in onCreate and concatenated into the request URL on every
     * page request; if no arguments were given it stays null.
     */
    private String mParam1;                         // projectno
    private String mParam2;
    /**
     * Starts at 1. Load-more increments it before requesting, a failed request steps it back, and
     * getListHead resets it to 1.
     */
    private int mCurrentPage = 1;                   // 当前页数
    /**
     * Turns false once a page returns fewer than 100 rows. From then on load-more only tells the
     * layout there is no more data, until getListHead sets it true again.
     */
    private boolean isCanLoadMore = true;           // 是否还有更多数据
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ProjectTaskListAdapter mProjectTaskListAdapter;
    /**
     * Created on the first successful page and reused across refreshes; the adapter is handed this
     * same list object each time.
     */
    private List<TitaTaskInfo.ObjBean.RecordsBean> mTitaTaskList;       // 任务列表

    // onLoadmore　 onRefresh事件
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            if (isCanLoadMore) {
                mCurrentPage++;
                getTaskList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Re-enables load-more in the layout, which finishLoadmoreWithNoMoreData switched off,
            // before page 1 is fetched again.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    public ProjectTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments travel in a Bundle so that, when the system recreates the fragment through the
     * no-arg constructor, onCreate can still read them back.
     */
    public static ProjectTaskFragment newInstance(String param1, String param2) {
        ProjectTaskFragment fragment = new ProjectTaskFragment();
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
        return R.layout.fragment_project_task;
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        // 仅支持 竖直滑动的
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        mProjectTaskListAdapter = new ProjectTaskListAdapter(getActivity());
        recycler_view.setAdapter(mProjectTaskListAdapter);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        // The first load starts here, after the views exist, because the request callbacks use
        // smart_refresh and the adapter.
        getListHead();
    }

    /**
     * Restarts paging: page 1, with load-more allowed again; the response then clears the old rows
     * instead of appending.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getTaskList();
    }

    /**
     * Ends both the refresh and the load-more indicator, because the same request serves either
     * gesture and the callback cannot tell which one started it.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    private void getTaskList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", mCurrentPage);
        // 100 is also the threshold tested in onSuccess, so the two must change together. Example:
        // asking for page 3 and getting 37 rows appends 37 rows and stops further load-more.
        map.put("size", 100);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/projectswbs/getTaskList?projectno=" + mParam1, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getTaskList", "result" + result);
                    stopRefresh();
                    // A parse failure or a missing list throws here and is caught below; the shown
                    // rows stay as they were.
                    TaskListInfo taskListInfo = GsonUtil.GsonToBean(result, TaskListInfo.class);
                    if (taskListInfo != null) {
                        if (taskListInfo.isSuccess()) {
                            if (mTitaTaskList == null) {
                                mTitaTaskList = new ArrayList<>();
                            }
                            List<TitaTaskInfo.ObjBean.RecordsBean> records = taskListInfo.getObj();
                            // Page 1 starts the list over and later pages are appended; a page
                            // shorter than the size asked for is the last one.
                            if (mCurrentPage == 1) mTitaTaskList.clear();
                            mTitaTaskList.addAll(records);
                            if (records.size() < 100) isCanLoadMore = false;
                            mProjectTaskListAdapter.setmList(mTitaTaskList);
                        } else {
                            ZJToastUtil.showShort(taskListInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                // a failed load-more gives its page back
                if (mCurrentPage > 1) mCurrentPage--;
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                if (mCurrentPage > 1) mCurrentPage--;
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
