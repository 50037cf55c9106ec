/*
 * Shows a paged list of tasks for the user named by AccountUtils, filtered by a plan-end date.
 * initView builds the list and loads page 1 through getListHead. Pull-to-refresh resets to page 1,
 * and load-more raises mCurrentPage and fetches the next page of 20 until isCanLoadMore is
 * cleared. onChangeDate lets the host swap the date and reload once the views exist. The request
 * callbacks and the gesture listener share mCurrentPage, isCanLoadMore and mTitaTaskList.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ExtensionPlanListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExtensionPlanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExtensionPlanFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Sent as planendBT2. When null or empty it is replaced by DSDataUtil.getDateTime() on the
     * next request, and that value then sticks.
     */
    private String mCurrentDate ;

    /**
     * Page to request; getListHead resets it to 1, and onLoadmore raises it before each further
     * request.
     */
    private int mCurrentPage = 1 ;
    private List<TitaTaskInfo.ObjBean.RecordsBean> mTitaTaskList ;
    private ExtensionPlanListAdapter mExtensionPlanListAdapter ;
    /**
     * Cleared when an appended page reports current >= pages; onLoadmore reads it to decide
     * between fetching and showing no more data.
     */
    private boolean isCanLoadMore = true ;

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view ;

    public static ExtensionPlanFragment newInstance(String param1, String param2) {
        ExtensionPlanFragment fragment = new ExtensionPlanFragment();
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
        smart_refresh.setEnableLoadmore(true);
        recycler_view = findViewById(R.id.recycler_view) ;
        // One listener handles both pull-to-refresh and load-more.
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) ;
        recycler_view.setLayoutManager(manager);

        mExtensionPlanListAdapter = new ExtensionPlanListAdapter(getActivity()) ;
        recycler_view.setAdapter(mExtensionPlanListAdapter);

        // The first load happens during view setup, using whatever date onChangeDate may already
        // have stored.
        getListHead();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_extension_plan;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            if (isCanLoadMore){
                mCurrentPage++;
                getTaskList();
            }else{
                // Switches the footer into its no-more-data state; onRefresh undoes this with
                // resetNoMoreData.
                smart_refresh.finishLoadmoreWithNoMoreData();
            }

        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The footer has to be reset first, or load-more would stay stuck in the no-more-data
            // state after a refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    } ;

    /**
     * The date is stored even before the views exist; the smart_refresh check skips the reload in
     * that case, and initView's getListHead then uses the stored date.
     */
    public void onChangeDate(String date){
        mCurrentDate = date ;
        if (mCurrentDate != null  && mCurrentDate.length()>0 && smart_refresh != null){
            getListHead();
        }
    }

    /**
     * Restores paging to its start state before fetching, so a reload after the end of the list
     * can page again.
     */
    private void getListHead(){
        mCurrentPage = 1 ;
        isCanLoadMore = true;
        getTaskList();
    }

    /**
     * Ends both indicators, because the same request path serves refresh and load-more.
     */
    private void  stopRefresh(){
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    private void getTaskList(){
        if (mCurrentDate == null || mCurrentDate.length() == 0){
           mCurrentDate = DSDataUtil.getDateTime();
        }

        // Body shape:
        // {"pager":{"current":n,"size":20},"entity":{"docstatus":0,"planendBT2":date,"taskexcutor":name}}.
        Map<Object,Object> paramsMap = new HashMap<>();
        Map<Object,Object> pagerInfo = new HashMap<>();
        Map<Object,Object> entityInfo = new HashMap<>();

        paramsMap.put("pager",pagerInfo);
        paramsMap.put("entity",entityInfo);

        pagerInfo.put("current",mCurrentPage);
        pagerInfo.put("size",20);

        entityInfo.put("docstatus",0);
        entityInfo.put("planendBT2",mCurrentDate);
        // The executor filter is the true name of the user returned by AccountUtils.getUser().
        entityInfo.put("taskexcutor",AccountUtils.getUser().getTrueName());

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/projectswbs/listing" , paramsMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try{
                    Log.d("getTaskList","result"+result);
                    // Stopping the indicators before parsing means they stop even if parsing
                    // throws.
                    stopRefresh();
                    TitaTaskInfo taskInfo = GsonUtil.GsonToBean(result,TitaTaskInfo.class);
                    if (taskInfo != null){
                        if ("200".equals(taskInfo.getStatus())){

                            if (mTitaTaskList == null){
                                mTitaTaskList = new ArrayList<>();
                            }

                            List<TitaTaskInfo.ObjBean.RecordsBean> recordList =taskInfo.getObj().getRecords();
                            // Page 1 replaces the list, and later pages append to it. With pages =
                            // 3, page 2 appends; page 3 appends and, since 3 >= 3, clears
                            // isCanLoadMore, so the next pull-up shows no more data.
                            if (taskInfo.getObj().getCurrent() == 1){
                                mTitaTaskList.clear();
                                mTitaTaskList = recordList;
                            }else {
                                mTitaTaskList.addAll(recordList);
                                if (taskInfo.getObj().getCurrent() >= taskInfo.getObj().getPages()){
                                    isCanLoadMore = false;
                                }
                            }
                            // The full accumulated list is passed on every response, not only the
                            // new page.
                            mExtensionPlanListAdapter.setmList(mTitaTaskList);

                        }else{
                            // A non-200 status shows the server message without touching the list
                            // or the paging flags.
                            ZJToastUtil.showShort(taskInfo.getMsg());
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                // a failed load-more gives its page back
                if (mCurrentPage > 1) mCurrentPage--;
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                if (mCurrentPage > 1) mCurrentPage--;
            }
        });
    }
}
