/*
 * Lists business opportunities ten per page, filtered by a sales stage picked in a spinner.
 * getListHead resets paging and fetches page 1; startup, pull-to-refresh and spinner selection all
 * go through it. Load-more raises mCurrentPage and fetches directly. getBusinessOpportunityList
 * builds the query from the user's role, name and chosen stage. Its callback replaces or extends
 * mBusinessOpportunityList based on the page number in the response. mCurrentPage, isCanLoadMore
 * and the list are shared between these paths.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.BusinessOpportunityListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 全部商机
 */
public class BusinessOpportunityActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    private BusinessOpportunityListAdapter mBusinessOpportunityListAdapter;
    private SmartRefreshLayout smart_refresh;
    public final static int PAGE_SIZE = 10;
    /**
     * 1-based page number sent as current; reset to 1 by getListHead and raised by load-more.
     */
    private int mCurrentPage = 1;
    /**
     * Cleared once the response's current page equals its page count; while false, load-more only
     * shows the no-more-data footer.
     */
    private boolean isCanLoadMore = true;
    /**
     * Records gathered across pages; after a page-1 response it is the response's own list.
     */
    private List<CrmBusioppoInfo.ObjBean.RecordsBean> mBusinessOpportunityList;
    private StatusLayoutManager mStatusLayoutManager;
    private NiceSpinner niceSpinner;
    /**
     * Index into mDataset of the chosen stage; 0 adds no stage filter.
     */
    private int mPosition = 0;
    private String mType;
    /**
     * Stage names in spinner order; every entry after index 0 is sent as the salesstage value.
     */
    List<String> mDataset;

    /**
     * Retry taps refetch the current mCurrentPage without resetting paging.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getBusinessOpportunityList();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            getBusinessOpportunityList();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // The page number is raised before the request, and the callback works out append or
            // replace from the page the server reports.
            if (isCanLoadMore) {
                mCurrentPage++;
                getBusinessOpportunityList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_opportunity);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("全部商机");
        img_right.setImageResource(R.drawable.search_icon);
        img_right.setOnClickListener(this);
        img_right.setVisibility(View.INVISIBLE);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);

        mBusinessOpportunityListAdapter = new BusinessOpportunityListAdapter(this);
        recycler_view.setAdapter(mBusinessOpportunityListAdapter);
        mBusinessOpportunityListAdapter.notifyDataSetChanged();

        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);

        // Copied into a LinkedList so the spinner gets a list it can change.
        mDataset = new LinkedList<>(Arrays.asList("全部", "报价", "初步接洽", "方案", "供应商入围", "坏账", "开工催合同", "客户执行合同流程",
                "立项", "免费支持", "内部竞谈", "输单", "完工催合同", "围标", "赢单", "赢单合并合同", "暂停", "招投标", "自建"));
        niceSpinner = findViewById(R.id.niceSpinner);
        niceSpinner.attachDataSource(mDataset);
        // Each selection restarts at page 1 with the new stage and shows the loading view.
        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                mPosition = position;
                getListHead();
                mStatusLayoutManager.showLoadingLayout();
            }
        });

        getListHead();
        mStatusLayoutManager.showLoadingLayout();
    }

    /**
     * Clears the page number, the load-more flag and the footer's no-more state together, so a new
     * filter or a refresh starts from the first page.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        smart_refresh.resetNoMoreData();
        getBusinessOpportunityList();
    }


    private void getBusinessOpportunityList() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", mCurrentPage);
        params.put("size", PAGE_SIZE);
        String query = "";

        // Users whose role name is "管理员" send no query at all, so the spinner has no effect for
        // them. Other users are limited by a fixed columnid and their URL-encoded real name. A
        // stage is added when the index is above 0; for example, index 1 adds salesstage=报价.
        if (!"管理员".equals(AccountUtils.getUser().getRoleName())) {
            if (mPosition == 0) {
                query = "?columnid=" + "1264724044311027713" + "&member=" + URLEncoder.encode(AccountUtils.getUser().getTrueName());
            } else if (mPosition > 0) {
                query = "?columnid=" + "1264724044311027713" + "&salesstage=" + mDataset.get(mPosition) + "&member=" + URLEncoder.encode(AccountUtils.getUser().getTrueName());
            }
        }

        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/crmbusioppoinfo/list" + query, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // The loading dialog and the refresh are ended and the success view shown
                    // before parsing. An empty first page then switches to the empty view below.
                    mLoadingDialog.dismiss();
                    stopRefresh();
                    mStatusLayoutManager.showSuccessLayout();
                    CrmBusioppoInfo busioppoInfo = GsonUtil.GsonToBean(result, CrmBusioppoInfo.class);
                    if (busioppoInfo != null) {
                        if ("200".equals(busioppoInfo.getStatus())) {
                            List<CrmBusioppoInfo.ObjBean.RecordsBean> records = busioppoInfo.getObj().getRecords();
                            if (mBusinessOpportunityList == null) {
                                mBusinessOpportunityList = new ArrayList<>();
                            }
                            // Uses the page number reported by the server. Page 1 replaces the
                            // list, and mBusinessOpportunityList then refers to the response's own list.
                            // Later pages append. Example: with pages = 3, loading page 3 clears
                            // isCanLoadMore, and the next load-more only shows "no more data".
                            if (busioppoInfo.getObj().getCurrent() == 1) {
                                mBusinessOpportunityList.clear();
                                mBusinessOpportunityList = records;
                            } else {
                                mBusinessOpportunityList.addAll(records);
                            }
                            if (busioppoInfo.getObj().getCurrent() == busioppoInfo.getObj().getPages()) {
                                isCanLoadMore = false;
                            }

                            // After a later page the list already holds earlier records, so the
                            // empty view can only follow a page-1 response.
                            if (mBusinessOpportunityList != null && mBusinessOpportunityList.size() > 0) {
                                mBusinessOpportunityListAdapter.setList(mBusinessOpportunityList);
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }

                        } else {
                            // A non-200 status only shows the server's message, and the success
                            // view shown earlier stays.
                            ZJToastUtil.showShort(busioppoInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the screen stays in the success view.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Ends both the refresh header and the load-more footer, because one callback serves both
     * gestures.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
