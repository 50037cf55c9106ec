/*
 * Shows a paged list of the user's parking bills, filtered by a bill type. newInstance stores the
 * type in the arguments and the year in the static syear. initView builds the list and status
 * layout, requests page 1 and shows the loading view. Refresh and retry clicks go through
 * getDataList, which resets paging, while load-more raises the page and calls getParkBillList
 * directly. The response callback merges pages into mParkingInfoList and switches the status
 * layout among success, empty and error.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.ParkBillListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.ParkingInfo;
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

public class ParkingBillFragment extends BaseLazyLoadFragment {
    /**
     * Type codes: TYPE_UNPAY sends orderstatus 0, TYPE_PAYED sends 1, and TYPE_TOTAL or any other
     * value sends no orderstatus key.
     */
    public static final int TYPE_TOTAL = 10 ;
    public static final int TYPE_UNPAY = 11 ;
    public static final int TYPE_PAYED = 12 ;

    private static final String TYPE_INFO = "type_info" ;

    private int mType ;
    /**
     * Static and set by newInstance, so each new instance overwrites the year for all instances;
     * it is not kept in the arguments bundle.
     */
    static String syear;

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view ;
    private ParkBillListAdapter mParkBillListAdapter ;
    private StatusLayoutManager mStatusLayoutManager ;
    private static final int PAGE_SIZE = 10 ;
    private int mCurrentPage = 1 ;
    private List<ParkingInfo.ObjBean.RecordsBean> mParkingInfoList ;
    /**
     * Only the type goes into the Bundle, so only the type survives fragment recreation.
     */
    public static ParkingBillFragment newInstance(int type, String year) {
        ParkingBillFragment fragment = new ParkingBillFragment();
        syear =year;
        Bundle args = new Bundle();
        args.putInt(TYPE_INFO, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        // Requires the fragment to come from newInstance, which always sets arguments;
        // getArguments() would otherwise be null here.
        mType = getArguments().getInt(TYPE_INFO);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        smart_refresh.setEnableLoadmore(true);
        recycler_view = findViewById(R.id.recycler_view) ;

        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) ;
        recycler_view.setLayoutManager(manager);

        mParkBillListAdapter = new ParkBillListAdapter(getActivity()) ;
        recycler_view.setAdapter(mParkBillListAdapter);
        mParkBillListAdapter.notifyDataSetChanged();
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh,mOnStatusChildClickListener) ;

        // Starts the page-1 request, then shows the loading view until the callback switches the
        // layout.
        getDataList();
        mStatusLayoutManager.showLoadingLayout();

    }

    @Override
    protected int setContentView() {
        return R.layout.parking_bill_fragment;
    }

    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Same paging flow as a load-more: raise the page while pages remain, otherwise mark
            // the footer as having no more data.
            if (isCanLoadMore){
                mCurrentPage++;
                getParkBillList();
            }else{
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smart_refresh.resetNoMoreData();
            getDataList();
        }
    } ;
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getDataList();
        }

        @Override
        public void onErrorChildClick(View view) {
            getDataList();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * Declared after the listeners that read it; this works because they only read it when a
     * gesture fires, long after field initialization.
     */
    private boolean isCanLoadMore = true;
    /**
     * Resets paging so that refresh and retry always start again from page 1.
     */
    private void getDataList(){
        mCurrentPage = 1;
        isCanLoadMore = true ;
        getParkBillList();
    }

    private void  stopRefresh(){
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    private void getParkBillList(){
        Map<Object,Object> paramsMap = new HashMap<>();

        Map<Object,Object> pagerInfo = new HashMap<>();
        Map<Object,Object> entityInfo = new HashMap<>();

        paramsMap.put("pager",pagerInfo);
        paramsMap.put("entity",entityInfo);

        pagerInfo.put("current",mCurrentPage);
        pagerInfo.put("size",PAGE_SIZE);
        entityInfo.put("userid", AccountUtils.getsUserId());

        // Sort list sent inside pager as [{"key":"starttime","value":false}].
        Map<Object,Object> sortProps = new HashMap<Object, Object>();
        sortProps.put("key","starttime");
        sortProps.put("value",false);
        List sortArray = new ArrayList();
        sortArray.add(sortProps);

        pagerInfo.put("sortProps",sortArray);
        switch (mType){
            case TYPE_UNPAY:{
                entityInfo.put("orderstatus",0);
            }
            break;
            case TYPE_PAYED:{
                entityInfo.put("orderstatus",1);
            }
            break;
            default:
                // 不传参数的话就是全部
                break;
        }

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetaparkingbill/listing" , paramsMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try{
                    Log.d("getParkBillList","result = " + result);
                    stopRefresh();
                    ParkingInfo parkingInfo = GsonUtil.GsonToBean(result, ParkingInfo.class);
                    // The success layout is shown before the status check, so a non-200 response
                    // shows a toast over the success view.
                    mStatusLayoutManager.showSuccessLayout();
                    if (parkingInfo != null){
                        if ("200".equals(parkingInfo.getStatus())){
                            if (mParkingInfoList == null){
                                mParkingInfoList = new ArrayList<>();
                            }

                            // Page 1 replaces the list and later pages append to it. With pages =
                            // 2, page 2 appends, and since 2 == 2 it clears isCanLoadMore.
                            if (parkingInfo.getObj().getCurrent()  == 1){
                                mParkingInfoList.clear();
                                mParkingInfoList = parkingInfo.getObj().getRecords();
                            }else{
                                mParkingInfoList.addAll(parkingInfo.getObj().getRecords());
                                if (parkingInfo.getObj().getCurrent()  == parkingInfo.getObj().getPages()){
                                    isCanLoadMore = false ;
                                }
                            }

                            // An empty result shows the empty layout instead of passing the list
                            // to the adapter.
                            if (mParkingInfoList == null || mParkingInfoList.size() <= 0){
                                mStatusLayoutManager.showEmptyLayout();
                            }else{
                                mParkBillListAdapter.setList(mParkingInfoList);
                            }
                        }else{
                            ZJToastUtil.showShort(parkingInfo.getMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parsing errors, or a missing obj, land here and switch to the error view.
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopRefresh();
                // A network failure switches to the error view, whose retry click reloads page 1.
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Loading begins in initView, so nothing else is needed here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
