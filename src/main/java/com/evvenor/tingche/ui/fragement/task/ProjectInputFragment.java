/*
 * Loads the profit-and-loss records of one project as soon as the view is built and shows them in
 * a vertical list. initView creates the adapter and then calls getProejectProfitAndLossList. That
 * method posts a paging body to a URL whose query names a fixed column and the project number
 * taken from the first argument. A "200" response fills the adapter; any other status shows the
 * server's message as a toast.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ProjectInputListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.ProejectProfitAndLossInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectInputFragment extends BaseLazyLoadFragment {

    /**
     * Bundle keys; the value read under the first key into mParam1 is the project number sent with
     * each request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Null when the fragment was created without arguments, in which case the query carries the
     * text "null" as the project number.
     */
    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;

    private ProjectInputListAdapter mProjectInputListAdapter;

    public ProjectInputFragment() {
        // Required empty public constructor
    }

    public static ProjectInputFragment newInstance(String param1, String param2) {
        ProjectInputFragment fragment = new ProjectInputFragment();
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
        return R.layout.fragment_project_input;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recycler_view.setLayoutManager(linearLayoutManager);

        // The adapter must exist before the request below, because onSuccess calls setList on it
        // without a null check.
        mProjectInputListAdapter = new ProjectInputListAdapter(getActivity());

        recycler_view.setAdapter(mProjectInputListAdapter);

        // Each call of initView sends a fresh request for the first page.
        getProejectProfitAndLossList();

    }

    private void getProejectProfitAndLossList() {
        Map map = new HashMap();
        // Paging is sent in the JSON body as page 1 with size 20, so only the first page of 20 is
        // requested.
        map.put("current", 1);//分页 pagerMap
        map.put("size", 20);

        // The filters go in the query string instead: a fixed column id and the project number
        // appended as given. For example, project "P1" ends the URL with "&projectno=P1".
        StringBuilder builder = new StringBuilder("?");
        builder.append("columnid=1267029986373382145");
        builder.append("&projectno="+mParam1);

        OkHttpManager
                .getInstance()
                .postJson("http://203.0.113.10:9095/anbao/pjwkachievements/list"+builder, map, new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String responseEntityStr) {
                        try {
                            ProejectProfitAndLossInfo proejectProfitAndLossInfo
                                    = GsonUtil.GsonToBean(responseEntityStr, ProejectProfitAndLossInfo.class);
                            if(proejectProfitAndLossInfo != null){
                                // Status "200" replaces the list with the returned records; other
                                // statuses show the response message, and a null parse result does
                                // nothing.
                                if("200".equals(proejectProfitAndLossInfo.getStatus())){
                                    mProjectInputListAdapter.setList(proejectProfitAndLossInfo.getObj().getRecords());
                                }else{
                                    ZJToastUtil.showShort(proejectProfitAndLossInfo.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions while parsing or reading the records are printed, and the
                            // list keeps its earlier content.
                            e.printStackTrace();
                        }

                    }

                    // Network failures are ignored without a toast, so the list stays empty or
                    // unchanged.
                    @Override
                    public void onError(Call call, IOException e) {

                    }

                    @Override
                    public void onComplete(String responseEntityStr) {

                    }
                });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
