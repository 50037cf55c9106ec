/*
 * Loads the projects the signed-in user takes part in and shows them in a pull-to-refresh list.
 * initView wires the SmartRefreshLayout and the adapter, then fetches once. Each pull fetches
 * again through getProjectList, which posts a JSON query and fills ProjectListAdapter from the
 * reply. Each of the three callbacks ends the refresh animation.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.ProjectListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.HttpSetUitl;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我参与的项目: the task tab's projects page. A row opens ProjectDetailActivity.
 */
public class MyProjectFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ProjectListAdapter mProjectListAdapter;

    public MyProjectFragment() {
    }

    /**
     * Puts both strings into the arguments Bundle that onCreate reads back.
     */
    public static MyProjectFragment newInstance(String param1, String param2) {
        MyProjectFragment fragment = new MyProjectFragment();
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
        return R.layout.fragment_my_project;
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        // Only pull-to-refresh is enabled; load-more is off, and every fetch asks for page 1 with
        // size 1000.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getProjectList();
            }
        });
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProjectListAdapter = new ProjectListAdapter(getActivity());
        recycler_view.setAdapter(mProjectListAdapter);
        // First fetch; the refresh listener above repeats the same call.
        getProjectList();
    }

    /**
     * The projects the user is a member of, in one page (as ProjectManagerActivity's "我参与的").
     */
    private void getProjectList() {
        // Body shape: {pager: {current: 1, size: 1000}, entity: {docstatus: 0, columnid: fixed id,
        // projectmembers: user's true name}}. The member filter reads AccountUtils.getUser(), so a
        // user has to be available here.
        Map<Object, Object> pageMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        Map<Object, Object> pager = new HashMap<>();
        pageMap.put("pager", pager);
        pageMap.put("entity", entityMap);
        pager.put("current", 1);
        pager.put("size", 1000);
        entityMap.put("docstatus", 0);
        entityMap.put("columnid", "1262303719829921793");
        entityMap.put("projectmembers", AccountUtils.getUser().getTrueName());

        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_TITA_PROJECT_URL, pageMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getProjectList", "result" + result);
                    // The refresh ends before parsing, so a parse failure caught below still stops
                    // the spinner.
                    smart_refresh.finishRefresh();
                    TitaProjectInfo projectInfo = GsonUtil.GsonToBean(result, TitaProjectInfo.class);
                    if (projectInfo != null) {
                        // On a reply that fails isSuccess, the list keeps its old rows and the
                        // server's message is shown as a toast; a null parse result changes
                        // nothing.
                        if (projectInfo.isSuccess()) {
                            mProjectListAdapter.setList(projectInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(projectInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from reading obj and records is printed and
                    // dropped, leaving the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Network failure: only the refresh is ended, the list is left unchanged, and no
                // message is shown.
                smart_refresh.finishRefresh();
            }

            @Override
            public void onComplete(String result) {
                // Ends the refresh once more; the list is only updated in onSuccess.
                smart_refresh.finishRefresh();
            }
        });
    }
}
