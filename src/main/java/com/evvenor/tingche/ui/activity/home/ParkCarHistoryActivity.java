/*
 * Pages through the signed-in user's parking records with pull-to-refresh and load-more. onCreate
 * sets up the refresh layout, adapter and status layout, shows loading, and requests page 1.
 * getHistoryList posts a nested body and, on a 200 status, replaces or appends records before
 * passing the list to the adapter. mCurrentPage and isCanLoadMore are shared by the request
 * callback, the refresh listener and the status retry listener. getListHead resets both before
 * asking for page 1 again.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.ParkCarHistoryListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ParkHistory;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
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

public class ParkCarHistoryActivity extends DSBaseActivity {

    private StatusLayoutManager mStatusLayoutManager; // 多种显示状态管理
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;

    private ParkCarHistoryListAdapter mParkCarHistoryListAdapter;
    private List<ParkHistory.ObjBean.RecordsBean> mParkHistoryList;

    /**
     * 1-based page sent as pager.current; load-more increments it and getListHead sets it back to
     * 1.
     */
    private int mCurrentPage = 1;
    /**
     * Becomes false after the page whose number equals the server's page count; load-more then
     * only shows the no-more-data footer.
     */
    private boolean isCanLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_car_history);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        // The title text passes through LanguageUtil.getFinalLanguage before it is displayed.
        tv_main_title.setText(LanguageUtil.getFinalLanguage("停车记录"));
        // 下拉刷新
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        mParkCarHistoryListAdapter = new ParkCarHistoryListAdapter(this);
        recycler_view.setAdapter(mParkCarHistoryListAdapter);
        // 在原来布局上（头部、ListView或者其他）添加显示不同状态的布局
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        mStatusLayoutManager.showLoadingLayout();
        getHistoryList();
    }

    private void getHistoryList() {
        // Body shape: {"entity": {"userid": id}, "pager": {"current": page, "size": 10}}. The
        // inner maps are filled after being put into map, which works because map holds references
        // to them.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> pagerMap = new HashMap<>();
        Map<String, Object> entityMap = new HashMap<>();
        map.put("entity", entityMap);
        map.put("pager", pagerMap);
        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);
        entityMap.put("userid", AccountUtils.getsUserId());
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetaparkinginfor/listing", map, new CallBackUTF8() {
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

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // Ends any running refresh or load-more animation before parsing, so it stops
                    // even if parsing throws.
                    stopRefresh();
                    ParkHistory parkHistory = GsonUtil.GsonToBean(result, ParkHistory.class);
                    if (parkHistory != null) {
                        if ("200".equals(parkHistory.getStatus())) {
                            // 解析数据赋值

                            if (mParkHistoryList == null) {
                                mParkHistoryList = new ArrayList<>();
                            }
                            // A page-1 response replaces the whole list with its records (first
                            // open, refresh or retry); any other page appends its records.
                            if (parkHistory.getObj().getCurrent() == 1) {
                                mParkHistoryList.clear();
                                mParkHistoryList = parkHistory.getObj().getRecords();
                            } else {
                                mParkHistoryList.addAll(parkHistory.getObj().getRecords());
                            }
                            // Example: with pages = 4, loading page 4 sets the flag false, so the
                            // next pull-up shows no-more-data instead of requesting page 5.
                            if (parkHistory.getObj().getCurrent() == parkHistory.getObj().getPages()) {
                                isCanLoadMore = false;
                            }
                            // A null or empty list after a page-1 load shows the empty layout.
                            if (mParkHistoryList != null && mParkHistoryList.size() > 0) {
                                mParkCarHistoryListAdapter.setmList(mParkHistoryList);
                                mStatusLayoutManager.showSuccessLayout();
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            // A non-200 status shows the server's message as a toast, then the
                            // error layout.
                            ZJToastUtil.showShort(parkHistory.getMsg());
                            mStatusLayoutManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();
                }
            }
        });
    }

    /**
     * 停止刷新和加载更多
     */
    private void stopRefresh() {
        // Both finish calls are made because this one path ends either kind of pending request.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    /**
     * 获取头部数据
     */
    private void getListHead() {
        // Resetting the page and flag first makes the request ask for page 1 and enables load-more
        // again.
        mCurrentPage = 1;
        isCanLoadMore = true;
        getHistoryList();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    // 在原来的布局上添加显示不同状态的布局时的监听事件处理
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * 上拉和和下拉处理
     */
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Each pull-up requests the next page only while more pages remain.
            if (isCanLoadMore) {
                mCurrentPage++;
                getHistoryList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears the no-more-data state so that load-more works again after a refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };
}
