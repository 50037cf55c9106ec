/*
 * Shows the WBS documents of one column, fetched once as a first page of up to 20 entries. The
 * column can be supplied before or after the view is built, so setColumnInfo and initView both
 * call getWbsList. getWbsList does nothing until a column is known, and nothing once a list has
 * been received. The list is kept in mWeeklyFlieList, so a rebuilt view refills its new adapter
 * without another request.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ProjectWbsListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.ColumnInfo;
import com.evvenor.tingche.bean.WeeklyFileInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目 WBS 文档
 */
public class ProjectWbsFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Arrives through setColumnInfo, before or after the view is created. While it is null,
     * getWbsList sends nothing.
     */
    private ColumnInfo.ObjBean.RecordsBean mColumnInfo; // 栏目信息
    /**
     * Built once with nested entity and pager maps and then reused; each request overwrites their
     * keys, giving a body of entity{columnid, docstatus} and pager{current, size}.
     */
    private Map<Object, Object> mQueryMap;              // 查询条件
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ProjectWbsListAdapter mProjectWbsListAdapter;

    /**
     * Stays null until a successful response. After that getWbsList sends nothing more, so a later
     * setColumnInfo with another column does not reload.
     */
    List<WeeklyFileInfo.ObjBean.RecordsBean> mWeeklyFlieList;


    public ProjectWbsFragment() {
    }

    public static ProjectWbsFragment newInstance(String param1, String param2) {
        ProjectWbsFragment fragment = new ProjectWbsFragment();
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
        return R.layout.fragment_project_wbs;
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        mProjectWbsListAdapter = new ProjectWbsListAdapter(getActivity());
        recycler_view.setAdapter(mProjectWbsListAdapter);
        // With no column yet (getWbsList then does nothing) or no list yet, a load is attempted;
        // otherwise the cached list fills the newly created adapter.
        if (mColumnInfo == null || mWeeklyFlieList == null) {
            getWbsList();
        } else {
            mProjectWbsListAdapter.setList(mWeeklyFlieList);
        }
    }

    /**
     * Stores the column and tries to load at once. If the view is not built yet, the response
     * still caches the list, and initView shows it later.
     */
    public void setColumnInfo(ColumnInfo.ObjBean.RecordsBean columnInfo) {
        this.mColumnInfo = columnInfo;
        getWbsList();
    }

    private void getWbsList() {
        if (mColumnInfo != null) {
            if (mWeeklyFlieList == null) {
                Map<Object, Object> entity = null; // 查询条件
                Map<Object, Object> pager = null;  // 查询页码
                if (mQueryMap == null) {
                    mQueryMap = new HashMap<>();
                    entity = new HashMap<>();
                    pager = new HashMap<>();
                    mQueryMap.put("entity", entity);
                    mQueryMap.put("pager", pager);
                } else {
                    entity = (Map) mQueryMap.get("entity");
                    pager = (Map) mQueryMap.get("pager");
                }
                entity.put("columnid", mColumnInfo.getChannelid());
                entity.put("docstatus", "0");
                pager.put("current", 1);
                // size is put as a String while current is put as an Integer.
                pager.put("size", String.valueOf(20));

                OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/wbsdocs/listing", mQueryMap, new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        try {
                            Log.d("getWbsList", "onSuccess: " + result);
                            WeeklyFileInfo fileInfo = GsonUtil.GsonToBean(result, WeeklyFileInfo.class);
                            if (fileInfo != null) {
                                if ("200".equals(fileInfo.getStatus())) {
                                    mWeeklyFlieList = fileInfo.getObj().getRecords();
                                    // The adapter is null when the response comes before initView;
                                    // the list is still cached for initView to use.
                                    if (mProjectWbsListAdapter != null) mProjectWbsListAdapter.setList(mWeeklyFlieList);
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
                    public void onComplete(String result) {

                    }
                });
            }

        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
