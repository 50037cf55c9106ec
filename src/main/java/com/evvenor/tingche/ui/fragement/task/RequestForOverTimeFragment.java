/*
 * Loads the overtime requests of one project and shows them in a vertical list. initView builds
 * the list and its adapter, then calls getOverTimeList, which posts a JSON paging body to the
 * overtime-list URL with the project number from the first argument as a query parameter. On a
 * reply whose status is "200" the records go to the adapter. Any other status shows the server's
 * message as a toast. Network errors and replies that fail to parse leave the list as it was.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.RequestForOverTimeListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.OverTimeInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.HttpSetUitl;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加班申请: the project's overtime requests; a row opens OverTimeDetailActivity.
 */
public class RequestForOverTimeFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;                         // projectno
    private String mParam2;

    private RecyclerView recycler_view;
    private RequestForOverTimeListAdapter mRequestForOverTimeListAdapter;

    public RequestForOverTimeFragment() {
    }

    public static RequestForOverTimeFragment newInstance(String param1, String param2) {
        RequestForOverTimeFragment fragment = new RequestForOverTimeFragment();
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
        return R.layout.fragment_request_for_over_time;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRequestForOverTimeListAdapter = new RequestForOverTimeListAdapter(getActivity());
        recycler_view.setAdapter(mRequestForOverTimeListAdapter);
        // Runs only after the adapter is set, because the reply handler writes into
        // mRequestForOverTimeListAdapter.
        getOverTimeList();
    }

    /**
     * Asks for a single page: current 1, size 100. No further page is requested here.
     */
    private void getOverTimeList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 100);
        // A null project number is sent as an empty value rather than the text "null".
        // URLEncoder.encode without a charset argument uses the platform default encoding.
        String url = HttpSetUitl.GET_OVERTIME_LIST + "?projectno=" + URLEncoder.encode(mParam1 == null ? "" : mParam1);
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                // Parsing and the adapter update sit inside the try. A malformed reply, or a null
                // obj behind getObj(), only prints a stack trace instead of breaking the callback.
                try {
                    Log.d("getOverTimeList", "result" + result);
                    OverTimeInfo info = GsonUtil.GsonToBean(result, OverTimeInfo.class);
                    if (info != null) {
                        // The literal comes first in the comparison, so a null status falls to the
                        // else branch and shows the message.
                        if ("200".equals(info.getStatus())) {
                            mRequestForOverTimeListAdapter.setmList(info.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(info.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are not reported, and the list keeps its current contents.
            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onComplete(String result) {
            }
        });
    }
}
