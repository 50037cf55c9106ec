/*
 * Shows a paged, refreshable list of approval records for one of five application categories,
 * chosen by the int "type" intent extra. The category fixes the request URL, a column id and the
 * screen title. getApprovalList posts a reusable JSON body with an entity part (applicant name,
 * column id, docstatus "0") and a pager part (page number, size 20), then replaces or appends to
 * the list depending on which page the server reports. Pull-to-refresh and the status layout's
 * retry reset to page 1 through getListHead, and load-more advances mCurrentPage. The
 * StatusLayoutManager switches among loading, success, empty and error views.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.ApprovalBaseListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.home.ApprovalDataInfo;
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

public class ApprovalBaseActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    private SmartRefreshLayout smart_refresh;
    /**
     * One-based page number sent as pager.current; getListHead resets it to 1 and onLoadmore
     * increments it.
     */
    private int mCurrentPage = 1;
    public static final int PAGE_SIZE = 20;
    /**
     * Cleared once the server reports its last page, after which load-more stops requesting.
     */
    private boolean isCanLoadMore = true;
    /**
     * Request body kept across calls; its nested entity and pager maps are created once and then
     * updated in place for each page.
     */
    private Map<Object, Object> mQueryMap;
    private StatusLayoutManager mStatusLayoutManager;
    private ApprovalBaseListAdapter mApprovalBaseListAdapter;
    private List<ApprovalDataInfo.ObjBean.RecordsBean> mApprovalDataInfoList;
    public static final int TYPE_JIEKUAN = 1;
    public static final int TYPE_TRAIN = 2;
    public static final int TYPE_WUPIN_SHENLING = 3;
    public static final int TYPE_WAI_CHU = 4;
    public static final int TYPE_YONG_ZHANG = 5;

    private String mStrHttpUrl; //请求url
    private String mColumnid;
    private int mType;
    public static final String TYPE_INFO = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_base);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        mStatusLayoutManager.showLoadingLayout();

        Intent intent = getIntent();
        // With no extra or an unlisted value, the URL and column id stay null and the adapter
        // receives type 0.
        if (intent.hasExtra(TYPE_INFO)) {
            mType = intent.getIntExtra(TYPE_INFO, 0);
            switch (mType) {
                case TYPE_JIEKUAN:
                    mStrHttpUrl = "http://203.0.113.10:9095/anbao/loanmanage/listing";
                    mColumnid = "1264724773692104706";
                    tv_main_title.setText("借款申请");
                    break;
                case TYPE_TRAIN:
                    mStrHttpUrl = "http://203.0.113.10:9095/anbao/trainmanage/listing";
                    mColumnid = "1264724864645586945";
                    tv_main_title.setText("培训申请");
                    break;
                case TYPE_WAI_CHU:
                    mStrHttpUrl = "http://203.0.113.10:9095/anbao/gooutmanage/listing";
                    mColumnid = "1273071224432222209";
                    tv_main_title.setText("外出申请");
                    break;
                case TYPE_WUPIN_SHENLING:
                    mStrHttpUrl = "http://203.0.113.10:9095/anbao/itemclaimmanage/listing";
                    mColumnid = "1273070988200632322";
                    tv_main_title.setText("物品申领");
                    break;
                case TYPE_YONG_ZHANG:
                    mStrHttpUrl = "http://203.0.113.10:9095/anbao/sealmanage/listing";
                    mColumnid = "1273071351347666945";
                    tv_main_title.setText("用章申请");
                    break;
            }
        }

        mApprovalBaseListAdapter = new ApprovalBaseListAdapter(this,mType);
        recycler_view.setAdapter(mApprovalBaseListAdapter);
        getApprovalList();
    }

    private void getApprovalList() {
        if (mQueryMap == null) {
            mQueryMap = new HashMap<>();
        }
        // The nested maps are read back so that later pages only overwrite the changed values
        // instead of rebuilding the body.
        Map<Object, Object> userMap = (Map<Object, Object>) mQueryMap.get("entity");
        Map<Object, Object> pagerMap = (Map<Object, Object>) mQueryMap.get("pager");
        if (userMap == null || pagerMap == null) {
            userMap = new HashMap<>();
            pagerMap = new HashMap<>();
            mQueryMap.put("entity", userMap);
            mQueryMap.put("pager", pagerMap);
        }
        userMap.put("applicant", AccountUtils.getUser().getTrueName());
        userMap.put("columnid", mColumnid);
        userMap.put("docstatus", "0");

        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", PAGE_SIZE);

        OkHttpManager.getInstance().postJson(mStrHttpUrl, mQueryMap, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    stopRefresh();
                    ApprovalDataInfo approvalDataInfo = GsonUtil.GsonToBean(result, ApprovalDataInfo.class);
                    if (approvalDataInfo != null) {
                        // Success is judged by the status string "200"; any other status shows the
                        // server message and the error view.
                        if ("200".equals(approvalDataInfo.getStatus())) {
                            if (mApprovalDataInfoList == null) {
                                mApprovalDataInfoList = new ArrayList<>();
                            }
                            // Page 1 replaces the list with the server's own records list object,
                            // and later pages are appended to that same list.
                            if (approvalDataInfo.getObj().getCurrent() == 1) {
                                mApprovalDataInfoList.clear();
                                mApprovalDataInfoList = approvalDataInfo.getObj().getRecords();
                            } else {
                                mApprovalDataInfoList.addAll(approvalDataInfo.getObj().getRecords());
                            }
                            // The no-more flag is set once current reaches the page count.
                            if (approvalDataInfo.getObj().getCurrent() == approvalDataInfo.getObj().getPages()) {
                                isCanLoadMore = false;
                            }

                            // A null or empty result, such as page 1 returning no records, shows
                            // the empty view instead of the list.
                            if (mApprovalDataInfoList != null && mApprovalDataInfoList.size() > 0) {
                                mApprovalBaseListAdapter.setmList(mApprovalDataInfoList);
                                mStatusLayoutManager.showSuccessLayout();
                            }  else{
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            ZJToastUtil.showShort(approvalDataInfo.getMsg());
                            mStatusLayoutManager.showErrorLayout();
                        }
                    } else {
                        mStatusLayoutManager.showErrorLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }
        });

    }

    /**
     * Both the refresh and load-more indicators are finished, because the same request serves
     * either gesture.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {

        // Retrying from the empty or error view starts again at page 1 and shows the loading view
        // while waiting.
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

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // For example, with 3 pages, after page 3 arrives the flag is false, so the next
            // pull-up only shows the no-more-data footer.
            if (isCanLoadMore) {
                mCurrentPage++;
                getApprovalList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // The no-more-data state must be reset so that load-more works again after the list
            // restarts from page 1.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    /**
     * Returns to page 1 and re-enables load-more before requesting, so the response replaces the
     * list rather than appending to it.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getApprovalList();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
