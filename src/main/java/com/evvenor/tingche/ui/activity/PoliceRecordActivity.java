/*
 * Lists police records page by page from a server endpoint, in a RecyclerView inside a
 * pull-to-refresh layout that a status layout manager swaps for loading, empty or error views.
 * Every load goes through getRecordList using mCurrentPage. Refresh and the status views' retry
 * clicks reset to page 1 via getListHead, while load-more increments the page first. Page 1
 * replies replace the cached list, later pages append to it, and the adapter always receives the
 * whole accumulated list. The top-right add icon opens AddPoliceRecordActivity.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.PoliceRecordListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.PoliceRecordInfo;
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

public class PoliceRecordActivity extends DSBaseActivity {

    private RecyclerView police_record_list;
    private PoliceRecordListAdapter mPoliceRecordListAdapter;
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Rows requested per page, sent as "size" with every request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based index of the page last requested; load-more raises it before sending, so the first
     * scroll past page 1 asks for page 2.
     */
    private int mCurrentPage = 1;
    /**
     * Read by load-more; when false, no request is made and the footer is told there is no more
     * data.
     */
    private boolean isCanLoadMore = true;

    /**
     * Created on the first successful reply and then reused, so pages accumulate in one list that
     * is handed to the adapter.
     */
    private List<PoliceRecordInfo.ObjBean.RecordsBean> mPoliceRecordInfoList;

    private SmartRefreshLayout smart_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_record);

        initTitleView();
        tv_main_title.setText("警情记录");

        police_record_list = findViewById(R.id.police_record_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        police_record_list.setLayoutManager(linearLayoutManager);

        mPoliceRecordListAdapter = new PoliceRecordListAdapter(this);
        police_record_list.setAdapter(mPoliceRecordListAdapter);
        mPoliceRecordListAdapter.notifyDataSetChanged();

        img_right.setImageResource(R.drawable.add_white_icon);
        img_right.setVisibility(View.VISIBLE);

        smart_refresh=findViewById(R.id.smart_refresh);
        // The status manager is built around the refresh layout, so its loading, empty and error
        // views take the list's place; retry taps come back through mOnStatusChildClickListener.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh,mOnStatusChildClickListener);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        // Sends the page-1 request, then shows the loading layout, which the reply's callbacks
        // later replace.
        getListHead();
        mStatusLayoutManager.showLoadingLayout();
    }

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            if(isCanLoadMore){
                // The page advances before the request so getRecordList sends the next index, for
                // example 1 becomes 2.
                mCurrentPage++;
                getRecordList();
            }else{
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the footer's no-more-data state so load-more can fetch again after the list
            // is refreshed back to page 1.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener(){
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

    private void getListHead(){
        // With the page reset to 1, the server's reply for page 1 takes the replace branch rather
        // than the append branch.
        mCurrentPage=1;
        getRecordList();
    }

    private void getRecordList() {

        Map<Object, Object> map = new HashMap<>();
        map.put("current",mCurrentPage);
        map.put("size",PAGE_SIZE);

        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/policeinfo/list", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try{
                    PoliceRecordInfo policeRecordInfo = GsonUtil.GsonToBean(result,PoliceRecordInfo.class);
                    // Refresh and load-more indicators are stopped before the status is checked,
                    // so they stop for any status that parses.
                    stopRefresh();
                    mStatusLayoutManager.showSuccessLayout();
                    if (policeRecordInfo!=null&&"200".equals(policeRecordInfo.getStatus())){
                        mStatusLayoutManager.showSuccessLayout();

                        if(mPoliceRecordInfoList==null){
                            mPoliceRecordInfoList=new ArrayList<>();
                        }
                        List<PoliceRecordInfo.ObjBean.RecordsBean> list = policeRecordInfo.getObj().getRecords();
                        // The branch is picked by the page number the server echoes back, not by
                        // mCurrentPage. Page 1 with no records shows the empty view, and page 1
                        // with records replaces the cache. A later empty page ends load-more in
                        // the footer, and a later page with records is appended.
                        if(policeRecordInfo.getObj().getCurrent()==1){
                            if(list == null||list.size()==0){
                                mStatusLayoutManager.showEmptyLayout();
                            }else {
                                mPoliceRecordInfoList.clear();
                                mPoliceRecordInfoList.addAll(list);
                            }
                        }else {
                            if(list == null||list.size()==0){
                                smart_refresh.finishLoadmoreWithNoMoreData();
                                isCanLoadMore=true;
                            }else {
                                mPoliceRecordInfoList.addAll(list);
                            }
                        }
                        // The adapter gets the full accumulated list each time, not just the newly
                        // arrived page.
                        mPoliceRecordListAdapter.setList(mPoliceRecordInfoList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                showError();
                stopRefresh();
            }

            @Override
            public void onComplete(String result) {
                showError();
                stopRefresh();
            }
        });
    }


    private void showError(){
        // The error layout only takes over when nothing is cached; if rows are already shown, a
        // failure leaves them on screen.
        if(mPoliceRecordInfoList==null||mPoliceRecordInfoList.size()==0){
            mStatusLayoutManager.showErrorLayout();
        }
    }

    private void stopRefresh(){
        // Both indicators are finished because this helper serves refresh and load-more alike.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                Intent intent = new Intent(this, AddPoliceRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
