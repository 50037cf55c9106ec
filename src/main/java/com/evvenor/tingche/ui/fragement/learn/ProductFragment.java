/*
 * Shows a paged list of product types with pull-to-refresh, load-more and a status layer for the
 * loading, empty and error states. initView wires the refresh listener, the adapter and a
 * StatusLayoutManager built around the refresh layout, shows the loading view and calls
 * getListHead. getListHead resets the page and the load-more flag before getTodayProjectList posts
 * {current, size: 20}, while onLoadmore advances the page before posting. A reply for page 1
 * replaces mProductList and later pages append to it. The flag is cleared once the reply's current
 * page equals its page count.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.ProductTypeListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.ProductTypeInfo;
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
 * @产品结构
 */
public class ProductFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recycler_view;
    private ProductTypeListAdapter mProductListAdapter;
    /**
     * Page number sent with the next request; getListHead sets it to 1 and onLoadmore increments
     * it just before requesting.
     */
    private int mCurrentPage = 1;
    /**
     * Set to false once a reply reports its last page, and set back to true only by getListHead.
     */
    private boolean isCanLoadMore = true;//能否加载更多
    private SmartRefreshLayout smart_refresh;
    /**
     * Records gathered across pages, created on the first successful reply and handed whole to the
     * adapter.
     */
    List<ProductTypeInfo.ObjBean.RecordsBean> mProductList;


    public ProductFragment() {
    }


    public static ProductFragment newInstance(String param1, String param2) {
        ProductFragment fragment = new ProductFragment();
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
        return R.layout.fragment_product;
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        mProductListAdapter = new ProductTypeListAdapter(getActivity());
        recycler_view.setAdapter(mProductListAdapter);
        // Built around smart_refresh, so it must come after that view is found, and before
        // getListHead, because every callback path calls it.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        mStatusLayoutManager.showLoadingLayout();
        getListHead();

    }


    /**
     * 加载时显示的正在加载的页面
     */
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Tapping the empty or error view reloads from page 1 through the same path as
     * pull-to-refresh, but without resetting the footer.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            mStatusLayoutManager.showLoadingLayout();
            getListHead();
        }

        @Override
        public void onErrorChildClick(View view) {
            mStatusLayoutManager.showLoadingLayout();
            getListHead();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };

    /**
     * Example: after pages 1 to 3 have loaded, mCurrentPage is 3; this sets it to 1 and re-enables
     * loading, so the next load-more asks for page 2.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getTodayProjectList();
    }


    private void getTodayProjectList() {

        Map<Object, Object> pbody = new HashMap<Object, Object>();
        // Unlike a nested pager object, the paging fields go at the top level of this body.
        pbody.put("current", mCurrentPage);
        pbody.put("size", 20);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/producttype/list", pbody, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

                try {
                    // Called before parsing, so the header and footer spinners stop even if
                    // parsing then throws.
                    stopRefresh();
                    ProductTypeInfo productTypeInfo = GsonUtil.GsonToBean(result, ProductTypeInfo.class);
                    if (productTypeInfo != null) {
                        if ("200".equals(productTypeInfo.getStatus())) {

                            if (mProductList == null) {
                                mProductList = new ArrayList<ProductTypeInfo.ObjBean.RecordsBean>();
                            }
                            // Replace or append is decided by the page number the server echoes
                            // back, not by mCurrentPage. For page 1 the field becomes the reply's
                            // own record list, so later pages are appended into that list.
                            if (productTypeInfo.getObj().getCurrent() == 1) {
                                mProductList.clear();
                                mProductList = productTypeInfo.getObj().getRecords();
                            } else {
                                mProductList.addAll(productTypeInfo.getObj().getRecords());
                            }
                            //判断是否能够加载更多——当前页等于总页数时不再加载
                            if (productTypeInfo.getObj().getCurrent() == productTypeInfo.getObj().getPages()) {
                                isCanLoadMore = false;
                            }
                            // An empty first page leads to the empty layout, whose tap listener
                            // reloads from page 1.
                            if (mProductList != null && mProductList.size() > 0) {
                                mProductListAdapter.setmList(mProductList);
                                mStatusLayoutManager.showSuccessLayout();
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            // A non-200 status leaves mProductList as it was; only the toast and
                            // the error layout change.
                            ZJToastUtil.showShort(productTypeInfo.getMsg());
                            mStatusLayoutManager.showErrorLayout();//展示错误的页面
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();//展示错误的页面
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();//展示错误的页面

            }

            @Override
            public void onComplete(String msg) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();//展示错误的页面
            }
        });
    }

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // While more pages remain, the page is advanced and requested; otherwise the footer is
            // finished in its no-more-data state without any request.
            if (isCanLoadMore) {
                mCurrentPage++;
                getTodayProjectList();
            } else {//没有更多数据
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears the no-more-data state set by finishLoadmoreWithNoMoreData, so load-more
            // works again after refreshing.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    /**
     * Ends both the header and the footer animation, since either gesture may have started the
     * request that just returned.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }


}
