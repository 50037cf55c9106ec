/*
 * Lists the user's unused-state coupons and lets one be picked. On create and on pull-to-refresh
 * it posts a paged query for the current user and hands the records to ChooseCouponListAdapter.
 * Tapping the title bar's right text posts the adapter's selected record on EventBus for whichever
 * screen subscribes, then closes. Load-more is off, so only the first page is shown.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.ChooseCouponListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CouponListInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChooseCouponActivity extends DSBaseActivity {
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ChooseCouponListAdapter mChooseCouponListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_choose_coupon);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("选择优惠券"));

        smart_refresh = findViewById(R.id.smart_refresh);
        // Only one page of up to 100 records is fetched, so load-more is disabled and onLoadmore
        // is left empty.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        mChooseCouponListAdapter = new ChooseCouponListAdapter(this);
        recycler_view.setAdapter(mChooseCouponListAdapter);
        // This is the initial load, and the same call also backs pull-to-refresh.
        getCouponList();

        tv_right.setText(LanguageUtil.getFinalLanguage("确认"));
    }

    /**
     * Builds the nested body {pager:{current:1,size:100}, entity:{userid, conponstate:0}} and
     * replaces the adapter's list with the returned records.
     */
    private void getCouponList() {
        Map<Object, Object> dataMap = new HashMap<>();
        Map<String, Integer> pagerMap = new HashMap<>();
        Map<String, Object> entityMap = new HashMap<>();

        dataMap.put("pager", pagerMap);
        dataMap.put("entity", entityMap);

        pagerMap.put("current", 1);
        pagerMap.put("size", 100);

        entityMap.put("userid", AccountUtils.getsUserId());
        entityMap.put("conponstate", 0);

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetausercoup/listing", dataMap, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // The refresh indicator is stopped before parsing, so it stops even when
                    // parsing throws.
                    smart_refresh.finishRefresh();
                    CouponListInfo couponListInfo = GsonUtil.GsonToBean(result, CouponListInfo.class);
                    if (couponListInfo != null) {
                        // The status is compared as the string "200". Any other value shows the
                        // server's message and keeps the current list.
                        if ("200".equals(couponListInfo.getStatus())) {
                            List<CouponListInfo.ObjBean.RecordsBean> data = couponListInfo.getObj().getRecords();
                            mChooseCouponListAdapter.setList(data);
                        } else {
                            ZJToastUtil.showShort(couponListInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {

            }
        });

    }

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any no-more-data flag before page one is reloaded.
            smart_refresh.resetNoMoreData();
            getCouponList();

        }

        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {

        }
    };

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // With a selection, the record itself is the posted event. With none, the screen
                // closes and nothing is posted.
                CouponListInfo.ObjBean.RecordsBean couponInfo = mChooseCouponListAdapter.getSelectBean();
                if (couponInfo != null) {
                    EventBus.getDefault().post(couponInfo);
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }
}
