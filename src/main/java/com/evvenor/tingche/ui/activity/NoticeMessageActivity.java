/*
 * Shows notices in a paged list fetched from a server by JSON POST, ten records per page, with
 * pull-to-refresh and load-more. The first load, a refresh and taps on the empty or error view all
 * go through getListHead, which goes back to page one; load-more advances mCurrentPage before
 * fetching. Each response is merged into mMsgList, replacing it on page one and appending on later
 * pages, and the whole list is handed to the adapter. A StatusLayoutManager around the refresh
 * layout switches between the loading, content, empty and error views.
 */
package com.evvenor.tingche.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.HomeNoticeAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.MsgInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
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

public class NoticeMessageActivity extends DSBaseActivity {
    private SmartRefreshLayout smart_refresh;
    private RecyclerView msg_list;
    private HomeNoticeAdapter mHomeNoticeAdapter;
    private List<MsgInfo.ObjBean.RecordsBean> mMsgList;
    /**
     * Request body built on the first fetch and kept; its entity and pager maps are overwritten in
     * place on each call.
     */
    private Map<Object, Object> mQueryMap;
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number, sent as pager.current.
     */
    private int mCurrentPage = 1;
    /**
     * Cleared once a later page comes back empty, so load-more stops asking; getListHead sets it
     * again.
     */
    private boolean isCanLoadMore = true;
    private StatusLayoutManager mStatusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_message);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("通知公告");
        msg_list = findViewById(R.id.msg_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        msg_list.setLayoutManager(manager);
        mHomeNoticeAdapter = new HomeNoticeAdapter(this);
        msg_list.setAdapter(mHomeNoticeAdapter);
        smart_refresh = findViewById(R.id.smart_refresh);
        // The status manager wraps smart_refresh, so its loading, empty and error views take the
        // list's place on screen.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        //监听刷新
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        this.getListHead();
        mStatusLayoutManager.showLoadingLayout();
    }

    /**
     * Goes back to page one and turns load-more on again; used by the first load, by
     * pull-to-refresh and by the retry taps.
     */
    private void getListHead() {
        this.mCurrentPage = 1;
        this.isCanLoadMore = true;
        this.getMsgList();
    }


    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Example: with page 2 shown, load-more raises mCurrentPage to 3 before the request
            // goes out.
            if (isCanLoadMore) {
                mCurrentPage++;
                getMsgList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data state left by an earlier empty page, so load-more works
            // again after the refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    private void getMsgList() {
        if (mQueryMap == null) {
            mQueryMap = new HashMap<>();
            Map<Object, Object> entityMap = new HashMap<>();
            Map<Object, Object> pagerMap = new HashMap<>();
            mQueryMap.put("entity", entityMap);
            mQueryMap.put("pager", pagerMap);
        }
        Map<Object, Object> entityMap = (Map<Object, Object>) mQueryMap.get("entity");
        Map<Object, Object> pagerMap = (Map<Object, Object>) mQueryMap.get("pager");

        // Filters sent as entity: a fixed column id, the current user's id under readlist, and
        // docstatus "0".
        entityMap.put("columnid", "1264725273699278850");
        entityMap.put("readlist", AccountUtils.sUserId);
        entityMap.put("docstatus", "0");

        // Paging values are sent as strings, and sortProps gets a new one-entry list keyed
        // createTime on each call.
        pagerMap.put("current", String.valueOf(mCurrentPage));
        pagerMap.put("size", String.valueOf(PAGE_SIZE));
        HashMap<String, Object>  sortMap = new HashMap<>();
        sortMap.put("key", "createTime");
        sortMap.put("value", false);
        ArrayList<HashMap<String,Object>> list = new ArrayList<>();
        list.add(sortMap);
        pagerMap.put("sortProps", list);

        OkHttpManager.getInstance().postJson("http://203.0.113.20:9095/anbao/notifymsg/getInfos", mQueryMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    stopRefresh();
                    mStatusLayoutManager.showSuccessLayout();
                    Log.d("getMsgList", "onSuccess: " + result);
                    MsgInfo msgInfo = GsonUtil.GsonToBean(result, MsgInfo.class);
                    if (msgInfo != null ) {
                        mStatusLayoutManager.showSuccessLayout();
                        if (mMsgList == null ) {
                            mMsgList = new ArrayList<>();
                        }
                        List<MsgInfo.ObjBean.RecordsBean> records = msgInfo.getObj().getRecords();
                        // The page number echoed in the response, not mCurrentPage, decides
                        // between replace and append. Page one replaces the list, or shows the
                        // empty view if it has no records; a later page appends, or marks the end
                        // if it is empty. Example: pages 1 and 2 bring 10 and 4 records, so the
                        // list holds 14; page 3 brings none, and load-more closes.
                        if (msgInfo.getObj().getCurrent() == 1) {
                            if (records == null || records.size() == 0) {
                                mStatusLayoutManager.showEmptyLayout();
                            } else {
                                mMsgList.clear();
                                mMsgList.addAll(records);
                            }
                        } else {
                            if (records != null && records.size() != 0) {
                                mMsgList.addAll(records);
                            } else {
                                smart_refresh.finishLoadmoreWithNoMoreData();
                                isCanLoadMore = false;
                            }
                        }
                        // The adapter gets the whole accumulated list, not just the new page.
                        mHomeNoticeAdapter.setmList(mMsgList);
                    }
                } catch (Exception e) {
                    // A response that fails to parse or has no obj ends up here, after the success
                    // view is already shown.
                    e.printStackTrace();
                }}

            // Stops the spinners; showError swaps in the error view only while no notices are
            // held, so a failed later page keeps the loaded items on screen.
            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                showError();
            }

            // Takes the same path as onError; because showError checks for an empty list, the
            // screen changes only if nothing has been loaded.
            @Override
            public void onComplete(String result) {
                stopRefresh();
                showError();
            }
        });
    }

    private void showError() {
        if (mMsgList == null || mMsgList.size() == 0)
            mStatusLayoutManager.showErrorLayout();
    }

    /**
     * Ends whichever indicator started this request, refresh or load-more.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    /**
     * The empty and error views both retry from page one.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getListHead();
        }

        @Override
        public void onErrorChildClick(View view) {
            getListHead();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // The back image closes the screen; the base class handles the click first.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
