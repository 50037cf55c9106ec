/*
 * Lists the contracts that belong to a business opportunity's project. initView sets up a vertical
 * RecyclerView with a ContractListAdapter and immediately calls getContractList. That method posts
 * a paging request with the record's project number in the query string. A successful reply is
 * parsed into CrmProject, and when its status is "200" the records are handed to the adapter.
 * Because the request is made only from initView, setInfo must be called before it for anything to
 * load.
 */
package com.evvenor.tingche.ui.fragement;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.ContractListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
import com.evvenor.tingche.bean.task.CrmProject;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合同 界面
 * Use the {@link ContractFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContractFragment extends BaseLazyLoadFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;
    private ContractListAdapter mContractListAdapter;

    /**
     * Supplies the project number for the contract query; while it is null, no request is sent.
     */
    private CrmBusioppoInfo.ObjBean.RecordsBean mCrmBusioppoInfo;

    public ContractFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContractFragment.
     */
    public static ContractFragment newInstance(String param1, String param2) {
        ContractFragment fragment = new ContractFragment();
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
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        // The adapter is attached before the request starts, so the success callback always has a
        // target for setList.
        mContractListAdapter = new ContractListAdapter(getActivity());
        recycler_view.setAdapter(mContractListAdapter);

        getContractList();
    }

    /**
     * 获取对应项目的合同列表
     */
    private void getContractList() {
        // Sends no request when the record is missing or its project number is null or empty,
        // leaving the adapter as it was created.
        if (mCrmBusioppoInfo != null && mCrmBusioppoInfo.getProjectno() != null && mCrmBusioppoInfo.getProjectno().length() != 0) {
            Map<Object,Object> params = new HashMap<>();
            // Asks for page 1 with up to 100 contracts; a project with more contracts shows only
            // the first 100.
            params.put("current",1);
            params.put("size",100);
            String url = "http://203.0.113.1:9095/anbao/crmcontractinfo/list?projectno="+mCrmBusioppoInfo.getProjectno();
            OkHttpManager.getInstance().postJson(url, params, new CallBackUTF8() {
                // Network failures and completion are ignored, so the list simply stays as it was.
                @Override
                public void onError(Call call, IOException e) {

                }

                @Override
                public void onComplete(String resultJson) {

                }

                @Override
                public void onSuccess(Response response, String resultJson) {
                    try {
                        Log.d("getContractList",resultJson);
                        // The status is compared as the string "200"; any other status or a null
                        // parse result leaves the list unchanged. An exception such as a null obj
                        // is caught and only printed.
                        CrmProject bean = GsonUtil.GsonToBean(resultJson, CrmProject.class);
                        if (bean != null && "200".equals(bean.getStatus())) {
                            List<CrmProject.ObjBean.RecordsBean> list = bean.getObj().getRecords();
                            mContractListAdapter.setList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * Only stores the record; it must be set before initView, which is the only caller of
     * getContractList.
     */
    public void setInfo(CrmBusioppoInfo.ObjBean.RecordsBean info) {
        mCrmBusioppoInfo = info;
    }

    @Override
    protected int setContentView() {
        // Layout that must contain the recycler_view id used in initView.
        return R.layout.fragment_contract;
    }

}
