/*
 * Shows up to 100 check items fetched once from the server. initView sets up a vertical
 * RecyclerView with a CheckListAdapter and calls getCheckList. That method posts the first page of
 * 100, with a parent id in the query string. A reply with status "200" replaces the adapter's list
 * and any other status is shown as a toast. setTrainInfo lets the caller attach a training record
 * to the fragment.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.CheckListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.learn.CheckInfo;
import com.evvenor.tingche.bean.learn.TrainInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @培训检测题目
 */
public class TrainCheckFragment extends BaseLazyLoadFragment {
    /**
     * Bundle keys written by newInstance and read back by onCreate; the two must match.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recycler_view;
    private CheckListAdapter mCheckListAdapter;
    /**
     * Training record handed in by the caller through setTrainInfo; it stays null until then.
     */
    TrainInfo.ObjBean.RecordsBean mTrainInfo;

    public TrainCheckFragment() {
    }


    /**
     * Stores both values in the fragment arguments so they survive recreation through the empty
     * constructor.
     */
    public static TrainCheckFragment newInstance(String param1, String param2) {
        TrainCheckFragment fragment = new TrainCheckFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_train_check;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // The adapter exists before the request starts because the success callback writes into
        // it.
        mCheckListAdapter = new CheckListAdapter(getActivity());
        recycler_view.setAdapter(mCheckListAdapter);
        getCheckList();
    }

    private void getCheckList() {

        Map<Object, Object> pbody = new HashMap<Object, Object>();
        // A single page of 100 is requested and no later page is ever fetched, so items beyond 100
        // are not shown.
        pbody.put("current", 1);
        pbody.put("size", 100);
        // The filter goes in the query string, while the paging values go in the JSON body.
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/jmetaappsiteinfo/list?parentid=1291214890745069570", pbody, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

                try {
                    Log.d("getCheckList", result);
                    CheckInfo checkInfo = GsonUtil.GsonToBean(result, CheckInfo.class);
                    if (checkInfo != null) {
                        // A null status fails this comparison safely and falls through to the
                        // toast.
                        if ("200".equals(checkInfo.getStatus())) {
                            // The adapter's content is replaced with this reply's records.
                            mCheckListAdapter.setList(checkInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(checkInfo.getMsg());
                        }
                    }
                } catch (Exception ex) {
                    // Parse failures, or a reply without obj, are only printed and leave the list
                    // unchanged.
                    ex.printStackTrace();
                }
            }

            // Network errors are not reported to the user.
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String msg) {

            }
        });

    }

    /**
     * Only stores the record; it starts no request and does not touch the view.
     */
    public void setTrainInfo(TrainInfo.ObjBean.RecordsBean trainInfo) {
        this.mTrainInfo = trainInfo;
    }


}
