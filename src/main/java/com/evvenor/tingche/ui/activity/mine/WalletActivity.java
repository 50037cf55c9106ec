/*
 * Shows the account balance and a paged list of recharge records with pull-to-refresh and
 * load-more. getRecharge reads the balance once from the first record of a one-record query.
 * getListHead resets the paging state and fetches page 1, and load-more raises mCurrentPage. The
 * server's current and pages fields decide whether rows are replaced or appended and when paging
 * stops. stopRefresh ends the spinner on success, error and completion.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.AccountListManageAdapter;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.Recharge;
import com.evvenor.tingche.bean.RechargeInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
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

import okhttp3.Call;
import okhttp3.Response;

public class WalletActivity extends DSBaseActivity {
    private SmartRefreshLayout smart_refresh;
    private AppCompatTextView tv_money_count;
    private RecyclerView recycler_view;
    private AccountListManageAdapter mAccountListManageAdapter;
    /**
     * Accumulates the records of every loaded page; it is replaced when page 1 arrives and
     * extended for later pages.
     */
    private List<Recharge.ObjBean.RecordsBean> mList;
    private TextView tv_my_acount, tv_secound_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorBlue();
        setContentView(R.layout.activity_wallet);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("充值记录"));
        tv_money_count = findViewById(R.id.tv_money_count);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        mAccountListManageAdapter = new AccountListManageAdapter(this);
        recycler_view.setAdapter(mAccountListManageAdapter);

        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        tv_my_acount = findViewById(R.id.tv_my_acount);
        tv_my_acount.setText(LanguageUtil.getFinalLanguage("我的账户余额"));
        tv_secound_title = findViewById(R.id.tv_secound_title);
        tv_secound_title.setText(LanguageUtil.getFinalLanguage("充值记录"));
        getListHead();
        getRecharge();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }

    /**
     * Paging state shared by the listener and getRechargeList; getListHead resets both values.
     */
    private int mCurrentPage = 1;
    private boolean isCanLoadMore = true;

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Example: with pages = 3, page 3 clears isCanLoadMore, so the next pull-up shows
            // no-more-data instead of asking for page 4.
            if (isCanLoadMore) {
                mCurrentPage++;
                getRechargeList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data state that finishLoadmoreWithNoMoreData set, so load-more
            // works again after a refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };


    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getRechargeList();
    }


    /**
     * Asks for 10 records per page for the current user, filtered by rechargestatus "1".
     */
    private void getRechargeList() {
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        map.put("entity", entityMap);
        map.put("pager", pagerMap);

        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);

        entityMap.put("userid",  AccountUtils.getsUserId());
        entityMap.put("rechargestatus","1");

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/rechargerecord/listing", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    // Called first so the spinner stops even if parsing throws; onComplete and
                    // onError call it too.
                    stopRefresh();
                    Recharge recharge = GsonUtil.GsonToBean(s, Recharge.class);
                    if (recharge != null) {
                        if ("200".equals(recharge.getStatus())) {
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }

                            // The page number echoed by the server, not mCurrentPage, decides
                            // between replacing and appending.
                            if (recharge.getObj().getCurrent() == 1) {
                                mList.clear();
                                mList = recharge.getObj().getRecords();
                            } else {
                                mList.addAll(recharge.getObj().getRecords());
                            }
                            // Once the current page reaches or passes the page count, further
                            // load-more requests stop.
                            if (recharge.getObj().getCurrent() >= recharge.getObj().getPages()) {
                                isCanLoadMore = false;
                            }

                            // An empty or null result leaves the adapter's previous rows in place.
                            if (mList != null && mList.size() > 0) {
                                mAccountListManageAdapter.setList(mList);
                            }

                        } else {
                            ZJToastUtil.showShort(recharge.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
            }

            @Override
            public void onComplete(String s) {
                stopRefresh();
            }
        });
    }

    /**
     * Ends whichever of the refresh and load-more animations is running.
     */
    private void stopRefresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }




    /**
     * Fetches a single record (size 1, page 1) for the user and shows its amount as the balance.
     */
    private void getRecharge() {
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        map.put("pager", pagerMap);
        map.put("entity", entityMap);

        entityMap.put("userid", AccountUtils.getsUserId());
        pagerMap.put("size", 1);
        pagerMap.put("current", 1);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetaarrears/listing", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    RechargeInfo rechargeInfo = GsonUtil.GsonToBean(s, RechargeInfo.class);
                    if (rechargeInfo != null) {
                        if (rechargeInfo.isSuccess()) {
                            // With no records the balance text is left unchanged.
                            if (rechargeInfo.getObj().getRecords() != null && rechargeInfo.getObj().getRecords().size() > 0) {
                                RechargeInfo.ObjBean.RecordsBean recordsBean = rechargeInfo.getObj().getRecords().get(0);
                                // The text is the money flag followed directly by the amount, with
                                // no separator.
                                tv_money_count.setText(MyApplication.getMoneyFlag() + recordsBean.getAmount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onComplete(String s) {
            }
        });
    }
}
