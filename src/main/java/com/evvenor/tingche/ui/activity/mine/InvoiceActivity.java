/*
 * Lists the user's parking bills page by page, lets the user pick one, and opens
 * InvoiceSecondActivity with the selected bill. getListHead restarts from page 1, and
 * getParkBillList fetches the page in mCurrentPage. It replaces or extends mParkingInfoList
 * depending on the page number the server reports. Pull to refresh and the status layout's empty
 * and error taps all restart from page 1, while load-more moves on a page. The next-step button
 * becomes clickable only after the adapter reports a selection, and each successful page load
 * disables it again.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.InvoiceListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ParkingInfo;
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

public class InvoiceActivity extends DSBaseActivity{

    /**
     * Number of bills requested per page.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView recycler_list;

    private InvoiceListAdapter mAdapter;

    private StatusLayoutManager mStatusLayoutManager;

    private SmartRefreshLayout smart_refresh;

    /**
     * Cleared when the server reports its current page at or past its page count, and set again by
     * getListHead.
     */
    private boolean isCanLoadMore = true;

    private int mCurrentPage = 1;

    private List<ParkingInfo.ObjBean.RecordsBean> mParkingInfoList;

    private Button btn_next_step;

    /**
     * The adapter calls this when an item is checked. Only then does the next-step button get a
     * click listener and its active background.
     */
    InvoiceListAdapter.OnCheckClickerListener mOnCheckClickerListener = new InvoiceListAdapter.OnCheckClickerListener() {
        @Override
        public void onCheckClicke() {
            btn_next_step.setOnClickListener(InvoiceActivity.this);
            btn_next_step.setBackgroundResource(R.drawable.invoice_btn_can_click_bg);
        }
    };

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {

            // The page number is raised before the request, and lowered again when it fails.
            // isCanLoadMore is cleared when a page reports current at or past pages.
            if (isCanLoadMore) {
                mCurrentPage++;
                getParkBillList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data state left by an earlier last page before reloading from
            // page 1.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_invoice);

        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("按订单开票"));

        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_list = findViewById(R.id.recycler_list);
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InvoiceListAdapter();
        mAdapter.setmOnCheckClickerListener(mOnCheckClickerListener);
        recycler_list.setAdapter(mAdapter);
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        // The loading layout stays until the first response replaces it.
        mStatusLayoutManager.showLoadingLayout();

        btn_next_step = findViewById(R.id.btn_next_step);
        // The button starts disabled: with a null listener it ignores taps until a bill is
        // checked.
        btn_next_step.setOnClickListener(null);
        btn_next_step.setBackgroundResource(R.drawable.invoice_btn_bg);
        getListHead();

        tv_right.setText(LanguageUtil.getFinalLanguage("开票记录"));
        btn_next_step.setText(LanguageUtil.getFinalLanguage("下一步"));
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.btn_next_step:
                Intent intent = new Intent(this,InvoiceSecondActivity.class);
                // The adapter's selected bill is passed as an extra under DETAIL_INFO.
                intent.putExtra(InvoiceSecondActivity.DETAIL_INFO,mAdapter.getSelectedBean());
                startActivity(intent);
                break;
            case R.id.tv_right:
                startActivity(new Intent(this,InvoiceHistrotyActivity.class));
                break;

        }
    }

    /**
     * 从第一页加载列表
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getParkBillList();
    }

    /**
     * 获取停车账单列表
     */
    @SuppressWarnings("unchecked")
    private void getParkBillList() {
        //设置请求参数Map
        Map<Object, Object> params = new HashMap<>();
        // Request body shape: pager holds current, size and sortProps, and entity holds userid,
        // orderstatus and voicestatus.
        Map pager = new HashMap<>();
        Map entity = new HashMap<>();
        params.put("pager", pager);
        params.put("entity", entity);

        //分页参数
        pager.put("current", mCurrentPage);
        pager.put("size", PAGE_SIZE);

        //用户ID
        entity.put("userid", AccountUtils.getsUserId());

        Map sort = new HashMap();
        sort.put("key", "starttime");//排序字段
        sort.put("value", false);
        List sortProps = new ArrayList();
        sortProps.add(sort);
        pager.put("sortProps", sortProps);

        entity.put("orderstatus", 1);
        entity.put("voicestatus", 0);

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetaparkingbill/listing", params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getParkBillList","result = "+result);
                    stopRefresh();
                    ParkingInfo parkingInfo = GsonUtil.GsonToBean(result, ParkingInfo.class);
                    // The success layout is shown before the status check, so a non-200 reply
                    // keeps the current list on screen and only toasts its message.
                    mStatusLayoutManager.showSuccessLayout();
                    if (parkingInfo != null) {
                        if ("200".equals(parkingInfo.getStatus())) {
                            // Each successful page disables the button again, so a bill has to be
                            // checked afresh.
                            btn_next_step.setOnClickListener(null);
                            btn_next_step.setBackgroundResource(R.drawable.invoice_btn_bg);
                            if (mParkingInfoList == null) {
                                mParkingInfoList = new ArrayList<>();
                            }
                            // The server's reported page, not mCurrentPage, decides between
                            // replacing and appending. On page 1 the field becomes the server's
                            // records list itself.
                            if (parkingInfo.getObj().getCurrent() == 1) {
                                mParkingInfoList.clear();
                                mParkingInfoList = parkingInfo.getObj().getRecords();
                            } else {
                                mParkingInfoList.addAll(parkingInfo.getObj().getRecords());
                            }
                            // With pages = 3, loading page 3 clears the flag, and later load-more
                            // calls just finish with no more data.
                            if (parkingInfo.getObj().getCurrent() >= parkingInfo.getObj().getPages()) {//最后一页
                                isCanLoadMore = false;
                            }

                            // An empty or null list shows the empty layout, whose tap retries from
                            // page 1.
                            if (mParkingInfoList != null && mParkingInfoList.size() > 0) {
                                mAdapter.setList(mParkingInfoList);
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            ZJToastUtil.showShort(parkingInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or a reply without obj, lands here and shows the error
                    // layout.
                    e.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                // A failed load-more steps the page back so the next attempt asks for the same
                // page. Page 1 is never lowered.
                if (mCurrentPage > 1) mCurrentPage--;
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                // onComplete also steps the page back by one, never below page 1.
                if (mCurrentPage > 1) mCurrentPage--;
            }
        });

    }

    /**
     * 结束加载
     */
    private void stopRefresh() {
        // Ends both the pull-to-refresh and the load-more animations, whichever one started the
        // request.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }
}
