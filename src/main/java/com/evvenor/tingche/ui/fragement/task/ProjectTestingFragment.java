/*
 * Shows a project's test issues under three tabs (not closed, closed and all). Each tab has its
 * own RecyclerView and adapter, but all three share one refresh layout, one page counter and one
 * record list. Tapping a different tab changes mCurrentType, swaps which list is visible and
 * restarts at page 1 through getListHead. getTestList builds its query from mCurrentType, and the
 * callback fills the adapter for whichever type is current when the response arrives. A
 * StatusLayoutManager built around the refresh layout switches between the loading, content, empty
 * and error views, and its retry taps also restart at page 1.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ProjectTestListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.TestInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSFactory;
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

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目测试问题
 */
public class ProjectTestingFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int TYPE_NOT_CLOSE = 1; // 未关闭
    private static final int TYPE_CLOSED = 2;    // 已关闭
    private static final int TYPE_ALL = 3;       // 全部
    /**
     * Chooses both the query filter in getTestList and the adapter filled in setDataOnView. It is
     * set before each getListHead, so the request and the display agree.
     */
    private int mCurrentType;                    // 当前列表数据类型
    private StatusLayoutManager mStatusLayoutManager;

    private String mParam1;
    private String mParam2;

    /**
     * Shared by all three tabs. A tab switch resets it to 1 through getListHead, so a page
     * position never carries over from one tab to another.
     */
    private int mCurrentPage = 1;               // 当前页数
    private boolean isCanLoadMore = true;       // 是否还有更多数据
    private RecyclerView recycler_has_not_close;
    private ProjectTestListAdapter mHasNotCloseListAdapter;
    private RecyclerView recycler_closed;
    private ProjectTestListAdapter mClosedListAdapter;
    private RecyclerView recycler_all;
    private ProjectTestListAdapter mAllListAdapter;
    private SmartRefreshLayout smart_refresh;
    /**
     * Holds only the current tab's rows. On page 1 it is replaced by the server's records list,
     * and later pages are appended to that list.
     */
    private List<TestInfo.ObjBean.RecordsBean> mTestInfoList;
    private TextView tv_has_not_close;
    /**
     * Remembers the highlighted tab button, so reSetTabBtnStyle can return it to its normal look
     * before highlighting another.
     */
    private TextView mCurrentTextView;
    private TextView tv_closed;
    private TextView tv_all;
    /**
     * Shows the server's total count for the current tab, not the number of rows loaded so far.
     */
    private TextView tv_error_num;

    public ProjectTestingFragment() {
        // Required empty public constructor
    }

    public static ProjectTestingFragment newInstance(String param1, String param2) {
        ProjectTestingFragment fragment = new ProjectTestingFragment();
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
        return R.layout.fragment_project_testing;
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        // 未关闭
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_has_not_close = findViewById(R.id.recycler_has_not_close);
        recycler_has_not_close.setLayoutManager(layoutManager);
        mHasNotCloseListAdapter = new ProjectTestListAdapter(getActivity());
        recycler_has_not_close.setAdapter(mHasNotCloseListAdapter);

        // 已关闭
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        recycler_closed = findViewById(R.id.recycler_closed);
        recycler_closed.setLayoutManager(layoutManager1);
        mClosedListAdapter = new ProjectTestListAdapter(getActivity());
        recycler_closed.setAdapter(mClosedListAdapter);

        // 全部
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        recycler_all = findViewById(R.id.recycler_all);
        recycler_all.setLayoutManager(layoutManager2);
        mAllListAdapter = new ProjectTestListAdapter(getActivity());
        recycler_all.setAdapter(mAllListAdapter);

        // 菜单按钮
        tv_has_not_close = findViewById(R.id.tv_has_not_close);
        tv_closed = findViewById(R.id.tv_closed);
        tv_all = findViewById(R.id.tv_all);
        tv_has_not_close.setOnClickListener(this);
        tv_closed.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        // Not-closed is the starting tab and is styled directly here. mCurrentTextView has to be
        // set before any tab click, because reSetTabBtnStyle dereferences it.
        mCurrentType = TYPE_NOT_CLOSE;
        mCurrentTextView = tv_has_not_close;
        tv_has_not_close.setBackgroundResource(R.drawable.project_info_selected_bg);
        tv_has_not_close.setTextColor(getResources().getColor(R.color.main_title_blue));

        tv_error_num = findViewById(R.id.tv_error_num);
        getListHead();
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        // The loading view stays up until the first response switches it to content, empty or
        // error.
        mStatusLayoutManager.showLoadingLayout();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Each case acts only when a different tab is tapped; tapping the current tab keeps its
        // list and pages. Otherwise it restyles the tab, shows only that tab's list, switches the
        // type, then reloads page 1 behind the loading view.
        switch (v.getId()) {
            case R.id.tv_has_not_close:
                if (mCurrentType != TYPE_NOT_CLOSE) {
                    reSetTabBtnStyle(tv_has_not_close);
                    recycler_has_not_close.setVisibility(View.VISIBLE);
                    recycler_closed.setVisibility(View.GONE);
                    recycler_all.setVisibility(View.GONE);
                    mCurrentType = TYPE_NOT_CLOSE;
                    getListHead();
                    mStatusLayoutManager.showLoadingLayout();
                }
                break;
            case R.id.tv_closed:
                if (mCurrentType != TYPE_CLOSED) {
                    reSetTabBtnStyle(tv_closed);
                    recycler_closed.setVisibility(View.VISIBLE);
                    recycler_has_not_close.setVisibility(View.GONE);
                    recycler_all.setVisibility(View.GONE);
                    mCurrentType = TYPE_CLOSED;
                    getListHead();
                    mStatusLayoutManager.showLoadingLayout();
                }
                break;
            case R.id.tv_all:
                if (mCurrentType != TYPE_ALL) {
                    reSetTabBtnStyle(tv_all);
                    recycler_all.setVisibility(View.VISIBLE);
                    recycler_has_not_close.setVisibility(View.GONE);
                    recycler_closed.setVisibility(View.GONE);
                    mCurrentType = TYPE_ALL;
                    getListHead();
                    mStatusLayoutManager.showLoadingLayout();
                }
                break;
        }
    }

    private void reSetTabBtnStyle(TextView textView) {
        // Restyling the same tab is skipped. Otherwise the previous tab goes back to normal and
        // textView becomes the current one.
        if (mCurrentTextView == textView) {
            return;
        }
        mCurrentTextView.setBackgroundResource(R.drawable.project_info_normal_bg);
        mCurrentTextView.setTextColor(getResources().getColor(R.color.black));

        textView.setBackgroundResource(R.drawable.project_info_selected_bg);
        textView.setTextColor(getResources().getColor(R.color.main_title_blue));
        mCurrentTextView = textView;
    }

    // onLoadmore　 onRefresh事件
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Load-more goes to the next page only while the last response had not reached the
            // final page; otherwise the layout is told there is no more data.
            if (isCanLoadMore) {
                mCurrentPage++;
                getTestList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            getListHead();
        }
    };

    /**
     * Restarts paging for the current tab: page 1, load-more allowed again, and the layout's
     * no-more-data state cleared, so pulling up works again after an earlier end.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        smart_refresh.resetNoMoreData();
        getTestList();
    }

    private void getTestList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", mCurrentPage);
        // Ten rows per page. The end of data comes from the server's page count, not from
        // comparing the row count with this size.
        map.put("size", 10);
        String query = "";
        String questionstate = "";
        // Example: on the closed tab for project P the query is ?projectno=P&questionstate=closed.
        // The all tab sends only projectno, so no state filter applies.
        if (mCurrentType == TYPE_NOT_CLOSE) {
            questionstate = "opened";
            query = "?projectno=" + mParam1 + "&questionstate=" + questionstate;
        } else if (mCurrentType == TYPE_CLOSED) {
            questionstate = "closed";
            query = "?projectno=" + mParam1 + "&questionstate=" + questionstate;
        } else if (mCurrentType == TYPE_ALL) {
            query = "?projectno=" + mParam1;
        }
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/testing/list" + query, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    stopRefresh();
                    TestInfo testInfo = GsonUtil.GsonToBean(result, TestInfo.class);
                    if (testInfo != null) {
                        if ("200".equals(testInfo.getStatus())) {
                            if (mTestInfoList == null) {
                                mTestInfoList = new ArrayList<>();
                            }
                            // Uses the page number the server sends back, not mCurrentPage, to
                            // choose between replacing and appending.
                            if (testInfo.getObj().getCurrent() == 1) {
                                mTestInfoList.clear();
                                mTestInfoList = testInfo.getObj().getRecords();
                            } else {
                                mTestInfoList.addAll(testInfo.getObj().getRecords());
                            }
                            // 已到最后一页
                            if (testInfo.getObj().getCurrent() == testInfo.getObj().getPages()) {
                                // Example: with 23 issues and size 10 the server reports 3 pages,
                                // so once page 3 arrives current equals pages and load-more stops.
                                isCanLoadMore = false;
                            }
                            // An empty first page shows the empty view, and the adapter and count
                            // label keep what they showed before.
                            if (mTestInfoList != null && mTestInfoList.size() > 0) {
                                mStatusLayoutManager.showSuccessLayout();
                                setDataOnView(testInfo, mTestInfoList);
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            ZJToastUtil.showShort(testInfo.getMsg());
                            // A non-200 status shows the server's message and the error view,
                            // whose retry tap reloads page 1.
                            mStatusLayoutManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure or a missing obj field lands here and shows the error view.
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Hands the whole accumulated list to the current tab's adapter and rewrites the count label
     * from the server total and the tab's state name. Example: closed tab with total 7 renders
     * 共7条已关闭测试问题, with only the 7 colored.
     */
    private void setDataOnView(TestInfo testInfo, List<TestInfo.ObjBean.RecordsBean> list) {
        String stateName = "";
        if (mCurrentType == TYPE_NOT_CLOSE) {
            mHasNotCloseListAdapter.setList(list);
            stateName = "未关闭";
        } else if (mCurrentType == TYPE_CLOSED) {
            mClosedListAdapter.setList(list);
            stateName = "已关闭";
        } else if (mCurrentType == TYPE_ALL) {
            mAllListAdapter.setList(list);
            stateName = "全部";
        }
        // The total is wrapped in a font tag so that Html.fromHtml below colors only the number.
        String format = String.format("共<font color=\"#1381F0\">" + testInfo.getObj().getTotal() + "</font>条" + stateName + "测试问题");
        tv_error_num.setText(Html.fromHtml(format));
    }

    /**
     * Ends both indicators, because one request serves refresh and load-more alike.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    /**
     * Retry taps on the error or empty view both restart the current tab at page 1 and show the
     * loading view again.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onErrorChildClick(View view) {
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onEmptyChildClick(View view) {
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
