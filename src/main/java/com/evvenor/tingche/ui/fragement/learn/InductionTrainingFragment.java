/*
 * Shows a paged list of induction-training records inside a SmartRefreshLayout, which a
 * StatusLayoutManager wraps with success, empty and error views. initView, pull-to-refresh and
 * taps on the empty or error view all go through getListHead, which restarts at page 1; load-more
 * increments mCurrentPage and fetches the next page. getTrainList posts the reused mQueryMap. On
 * status "200" it either replaces mTrainInfoList with page 1 or appends a later page, then gives
 * the whole accumulated list to the adapter.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.TrainningListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.learn.TrainInfo;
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
 * 入职培训
 */
public class InductionTrainingFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the fragment arguments in onCreate.
     */
    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;

    private TrainningListAdapter mTrainningListAdapter;
    private StatusLayoutManager mStatusLayoutManager;
    private SmartRefreshLayout smart_refresh;
    /**
     * Request body, built on the first fetch and then changed in place, so entity and pager stay
     * the same objects across pages and only their values change.
     */
    private Map<Object, Object> mQueryMap;
    /**
     * Accumulates every loaded page; the adapter is always given this same list.
     */
    private List<TrainInfo.ObjBean.RecordsBean> mTrainInfoList;

    /**
     * 1-based page number sent as pager.current. PAGE_SIZE sets the size field, and isCanLoadMore
     * decides whether load-more fetches or just shows the no-more-data footer.
     */
    private int mCurrentPage = 1;
    private static final int PAGE_SIZE = 10;
    private boolean isCanLoadMore = true;

    public InductionTrainingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InductionTrainingFragment.
     */
    public static InductionTrainingFragment newInstance(String param1, String param2) {
        InductionTrainingFragment fragment = new InductionTrainingFragment();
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
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        // 创建线性布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        // 给RecyclerView设置布局管理器
        recycler_view.setLayoutManager(manager);
        mTrainningListAdapter = new TrainningListAdapter(getActivity());
        recycler_view.setAdapter(mTrainningListAdapter);
        // The first request starts before mStatusLayoutManager is assigned on the next line. The
        // response callback dereferences that field, so it has to be set before any response is
        // delivered.
        getListHead();
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
    }

    private void getListHead() {
        // Resetting to page 1 makes the next response take the replace branch in getTrainList
        // instead of appending.
        mCurrentPage=1;
        isCanLoadMore = true;
        getTrainList();
    }

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Example: after page 2 has loaded, load-more requests page 3. When isCanLoadMore is
            // false, no request is sent and only the footer is shown.
            if (isCanLoadMore) {
                mCurrentPage++;
                getTrainList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data state left by a previous load-more so paging can continue
            // after the refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    private void getTrainList() {
        Map entity, pager;
        // On the first call the body is created with empty entity and pager maps; on later calls
        // the existing maps are fetched back out of mQueryMap.
        if (mQueryMap == null) {
            mQueryMap = new HashMap();
            entity = new HashMap();
            pager = new HashMap();
            mQueryMap.put("entity", entity);
            mQueryMap.put("pager", pager);
        } else {
            entity = (Map) mQueryMap.get("entity");
            pager = (Map) mQueryMap.get("pager");
        }
        entity.put("columnid", "1264726817287036930");
        entity.put("status", "");
        entity.put("docstatus", "0");
        // current is sent as an int, while size is sent as the string "10".
        pager.put("current", mCurrentPage);
        pager.put("size", String.valueOf(PAGE_SIZE));
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/entrytraining/listing", mQueryMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String webApiResult) {
                try {
                    stopRefresh();
                    mStatusLayoutManager.showSuccessLayout();
                    Log.d("getMsgList", "onSuccess: " + webApiResult);
                    TrainInfo trainInfo = GsonUtil.GsonToBean(webApiResult, TrainInfo.class);
                    if (trainInfo != null) {
                        if ("200".equals(trainInfo.getStatus())) {
                            mStatusLayoutManager.showSuccessLayout();
                            if (mTrainInfoList == null) {
                                mTrainInfoList = new ArrayList<>();
                            }
                            List<TrainInfo.ObjBean.RecordsBean> list = trainInfo.getObj().getRecords();
                            // Replace or append follows the page number echoed in the response
                            // (getObj().getCurrent()), not mCurrentPage. Example: page 1 with 10
                            // records clears and refills the list, then page 2 with 10 more brings
                            // it to 20.
                            if (trainInfo.getObj().getCurrent() == 1) {
                                if (list == null || list.size() == 0) {
                                    // An empty first page shows the empty view; tapping it calls
                                    // getListHead.
                                    mStatusLayoutManager.showEmptyLayout();
                                } else {
                                    //第一页数据
                                    mTrainInfoList.clear();
                                    mTrainInfoList.addAll(list);
                                }
                            } else {
                                if (list == null || list.size() == 0) {
                                    // An empty later page closes load-more with the no-more-data
                                    // footer.
                                    smart_refresh.finishLoadmoreWithNoMoreData();
                                    isCanLoadMore = true;
                                } else {
                                    mTrainInfoList.addAll(list);
                                }
                            }
                            // The whole accumulated list goes to the adapter, not just the page
                            // that arrived.
                            mTrainningListAdapter.setList(mTrainInfoList);

                        } else {
                            ZJToastUtil.showShort(trainInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request ends both animations and shows the error view (its retry starts
            // again at page 1); a failed load-more gives its page back.
            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                if (mCurrentPage > 1) mCurrentPage--;
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                if (mCurrentPage > 1) mCurrentPage--;
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Taps on the empty or error view restart from page 1; the custom-view tap does nothing.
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

    /**
     * Ends both the refresh and load-more animations, because the callback does not track which
     * gesture started the request.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_induction_training;
    }
}
