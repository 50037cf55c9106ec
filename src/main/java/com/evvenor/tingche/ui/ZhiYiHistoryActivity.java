/*
 * Shows the current user's 质疑 records as a paged list with pull-to-refresh and load-more. onCreate
 * wires the refresh listener, the adapter and the status layout manager, then loads page 1.
 * getHistoryList sends the page number, a page size of 10 and the user id. Its callback either
 * replaces or extends mlist, depending on the page the server reports, and switches between the
 * success, empty and error layouts. mCurrentPage and isCanLoadMore are shared by the callback and
 * the listeners; getListHead resets both before a fresh load.
 */
package com.evvenor.tingche.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.ZhiYiHistoryAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ZhiYiHistoryInfo;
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

/**
 *  质疑历史
 * */
public class ZhiYiHistoryActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_list;

    /**
     * Holds the records from all loaded pages. On page 1 it becomes the list returned by the
     * parser, later pages are appended to it, and the same reference is handed to the adapter.
     */
    private List<ZhiYiHistoryInfo.ObjBean.RecordsBean> mlist;
    private StatusLayoutManager mStatusLayoutManager;        //显示各种状态布局的Manager
    private ZhiYiHistoryAdapter mZhiYiHistoryAdapter;
    /**
     * Sent as pager.current. getListHead resets it to 1, and load-more increments it.
     */
    private int mCurrentPage = 1;        //当前页数
    /**
     * Cleared when a response reports its current page equal to the page count. While it is false,
     * load-more makes no request.
     */
    private boolean isCanLoadMore = true;    //是否可以加载跟多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_zhi_yi_history);

        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("质疑详情"));
        smart_refresh = findViewById(R.id.smart_refresh);
        // The listener is a field initialiser, which runs before onCreate, so it is already
        // non-null here.
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_list = findViewById(R.id.recycler_list);

        //质疑记录列表
        mZhiYiHistoryAdapter = new ZhiYiHistoryAdapter();
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        recycler_list.setAdapter(mZhiYiHistoryAdapter);

        //各种布局切换
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        // The loading layout stays until the first response switches it to success, empty or
        // error.
        mStatusLayoutManager.showLoadingLayout();

        getListHead();
    }

    /**
     * Restarts paging from page 1 and re-enables load-more before requesting. The initial load,
     * pull-to-refresh and both retry clicks all go through here.
     */
    private void getListHead() {
        //请求列表接口
        mCurrentPage = 1;
        isCanLoadMore = true;
        getHistoryList();
    }

    //获取历史列表
    private void getHistoryList() {
        // The body is built as nested maps: entity holds the user id filter, and pager holds the
        // page number and a fixed page size of 10.
        Map<Object, Object> baseMap = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        baseMap.put("entity", entityMap);
        baseMap.put("pager", pagerMap);

        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);
        entityMap.put("userid", AccountUtils.getsUserId());

        // stopRefresh comes first in every callback path, so the header or footer indicator ends
        // even when parsing throws.
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/zhiyi/listing", baseMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    stopRefresh();
                    ZhiYiHistoryInfo zhiYiHistoryInfo = GsonUtil.GsonToBean(json, ZhiYiHistoryInfo.class);
                    // A null parse result leaves both the list and the status layout unchanged.
                    if (zhiYiHistoryInfo != null) {
                        // The status is compared as the string "200". Any other value shows the
                        // server message as a toast, followed by the error layout.
                        if ("200".equals(zhiYiHistoryInfo.getStatus())) {
                            if (mlist == null) {
                                mlist = new ArrayList<>();
                            }
                            // This branches on the page number echoed by the server, not on
                            // mCurrentPage. Page 1 replaces the list and any other page appends,
                            // so pages 1 then 2 of size 10 give 20 items.
                            if (zhiYiHistoryInfo.getObj().getCurrent() == 1) {
                                //如果是第一页的时候
                                mlist.clear();
                                mlist = zhiYiHistoryInfo.getObj().getRecords();
                            } else {
                                mlist.addAll(zhiYiHistoryInfo.getObj().getRecords());
                            }
                            // For example, a response with current 3 and pages 3 stops further
                            // load-more requests.
                            if (zhiYiHistoryInfo.getObj().getCurrent() == zhiYiHistoryInfo.getObj().getPages()) {
                                isCanLoadMore = false;
                            }

                            // The null check covers page 1, where mlist is the records reference
                            // taken straight from the response. An empty result shows the empty
                            // layout.
                            if (mlist != null && mlist.size() > 0) {
                                //设置数据显示
                                mZhiYiHistoryAdapter.setmList(mlist);
                                mStatusLayoutManager.showSuccessLayout();
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            ZJToastUtil.showShort(zhiYiHistoryInfo.getMsg());
                            mStatusLayoutManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or list handling, such as a missing obj, falls back
                    // to the error layout.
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
            public void onComplete(String json) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Ends both the refresh header and the load-more footer, because one callback serves both
     * kinds of request.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    //子组件点击监听
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            //空布局点击重新请求
            getListHead();
            // The request starts before the loading layout is set; the response later replaces
            // that layout.
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            //error布局点击重新请求
            getListHead();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // When this is false, the footer is marked as having no more data, and neither a
            // request nor a page change happens.
            if (isCanLoadMore) {
                //加载更多
                ++mCurrentPage;
                getHistoryList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //刷新列表
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };
}
