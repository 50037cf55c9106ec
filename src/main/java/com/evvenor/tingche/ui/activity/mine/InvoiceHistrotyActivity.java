/*
 * Shows the current user's invoice history as a paged list with pull-to-refresh and load-more.
 * onCreate wires the refresh layout, the RecyclerView with its adapter, and a StatusLayoutManager,
 * then calls getListHead, which resets paging and calls getHistoryList. getHistoryList posts a
 * page request and its callback either replaces the list (page 1) or appends to it, then switches
 * the status layout. The refresh listener, the status-click listener and the network callback all
 * share mCurrentPage, isCanLoadMore and mInvoiceHistoryList, so any new entry point should go
 * through getListHead or getHistoryList to keep them consistent.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.InvoiceHistrotyListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.InvoiceHistory;
import com.evvenor.tingche.tools.AccountUtils;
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

public class InvoiceHistrotyActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private InvoiceHistrotyListAdapter mInvoiceHistrotyListAdapter;

    private StatusLayoutManager mStatusLayoutManager;  //view切换

    /**
     * One-based page number sent as pager.current; getListHead resets it to 1 and onLoadmore
     * increments it before each request.
     */
    private int mCurrentPage = 1;

    private List<InvoiceHistory.ObjBean.RecordsBean> mInvoiceHistoryList;  //开票历史记录



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_histroty);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("开票记录");
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(InvoiceHistrotyActivity.this);
        recycler_view.setLayoutManager(manager);
        mInvoiceHistrotyListAdapter = new InvoiceHistrotyListAdapter();
        recycler_view.setAdapter(mInvoiceHistrotyListAdapter);

        // The manager is built around smart_refresh, so switching among loading, empty, error and
        // success layouts swaps what is shown in place of the refresh view.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        mStatusLayoutManager.showLoadingLayout();  //加载中

        getListHead();
    }

    /**
     * Every fresh load goes through here so the page number and the load-more flag are reset
     * together before the request.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getHistoryList();
    }
    /**
     * Stays true until a response reports that its page is the last one, and is set back to true
     * only by getListHead.
     */
    private boolean isCanLoadMore = true;

    // 查询开票历史记录
    private void getHistoryList() {
        // The body nests as {"entity":{"userid":...},"pager":{"current":n,"size":10}}, so each
        // call asks for up to ten records of the requested page.
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        map.put("entity", entityMap);
        map.put("pager", pagerMap);
        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);
        entityMap.put("userid", AccountUtils.getsUserId());
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/invoiceinfor/listing", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // Refresh and load-more animations are stopped before parsing, so they end
                    // even if the parse or a later step throws.
                    stopRefresh();
                    InvoiceHistory history = GsonUtil.GsonToBean(result, InvoiceHistory.class);
                    // If parsing yields null, nothing below runs and the status layout keeps
                    // whatever it was showing, such as the loading view.
                    if (history != null) {
                        if ("200".equals(history.getStatus())) {
                            if (mInvoiceHistoryList == null) {
                                mInvoiceHistoryList = new ArrayList<>();
                            }
                            // The server's echoed page decides replace versus append, not
                            // mCurrentPage, so a first-page response always starts the list over.
                            if (history.getObj().getCurrent() == 1) {
                                mInvoiceHistoryList.clear();
                                // After this assignment the field points at the list from the
                                // response, which may be null; the check further down then shows
                                // the empty layout.
                                mInvoiceHistoryList = history.getObj().getRecords();
                            }else {
                                mInvoiceHistoryList.addAll(history.getObj().getRecords());
                            }
                            // For example, current 3 and pages 3 turns load-more off, so the next
                            // pull up calls finishLoadmoreWithNoMoreData instead of requesting
                            // page 4.
                            if (history.getObj().getCurrent() >= history.getObj().getPages()) {
                                isCanLoadMore = false;
                            }
                            if (mInvoiceHistoryList != null && mInvoiceHistoryList.size() > 0) {
                                mInvoiceHistrotyListAdapter.setList(mInvoiceHistoryList);
                                mStatusLayoutManager.showSuccessLayout();  //显示成功页面
                            }else {
                                mStatusLayoutManager.showEmptyLayout();  //显示为空页面
                            }

                        }else {
                            ZJToastUtil.showShort(history.getMsg());
                            mStatusLayoutManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }


    /**
     * Both gestures end in getHistoryList: refresh through getListHead with page 1, load-more with
     * the next page while isCanLoadMore holds.
     */
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {            //加载更多
            if (isCanLoadMore) {
                mCurrentPage ++;
                getHistoryList();
            }else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {              //刷新
            // Clears the no-more-data state left by finishLoadmoreWithNoMoreData, so pulling up
            // works again after a refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onCustomerChildClick(View view) {}
        @Override
        public void onEmptyChildClick(View view) {
            // Tapping the empty or error view reloads from the first page and shows the loading
            // view until the callback replaces it.
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }
        @Override
        public void onErrorChildClick(View view) {
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }
    };


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;


            default:
                break;
        }
    }
}
