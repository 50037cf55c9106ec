/*
 * Fetches the weekly report files of one column and lists them in a RecyclerView. setColumnInfo
 * starts the request, and the reply is kept in mWeeklyFlieList and pushed to the adapter if the
 * view exists. initView in turn hands the kept list to the adapter it creates, so the files show
 * whether the reply or the view comes first.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ProjectWeeklyReportListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.ColumnInfo;
import com.evvenor.tingche.bean.WeeklyFileInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.HttpSetUitl;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目周报: the weekly report files of the project's "项目周报" column.
 */
public class ProjectWeeklyFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;
    private ProjectWeeklyReportListAdapter mProjectWeeklyReportListAdapter;
    /**
     * Arrives from ProjectDetailActivity before or after the view is built.
     */
    private ColumnInfo.ObjBean.RecordsBean mColumnInfo;
    /**
     * Latest records from a successful reply; null until one arrives, and this is what initView
     * passes to a freshly built adapter.
     */
    private List<WeeklyFileInfo.ObjBean.RecordsBean> mWeeklyFlieList;

    public ProjectWeeklyFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle for onCreate.
     */
    public static ProjectWeeklyFragment newInstance(String param1, String param2) {
        ProjectWeeklyFragment fragment = new ProjectWeeklyFragment();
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
        return R.layout.fragment_project_weekly;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProjectWeeklyReportListAdapter = new ProjectWeeklyReportListAdapter(getActivity());
        recycler_view.setAdapter(mProjectWeeklyReportListAdapter);
        // Shows records fetched before the view was built; a reply that comes later goes through
        // the adapter check in onSuccess.
        mProjectWeeklyReportListAdapter.setList(mWeeklyFlieList);
    }

    /**
     * Each call stores the column and sends a new request, and each successful reply overwrites
     * the list, so the last to arrive is shown.
     */
    public void setColumnInfo(ColumnInfo.ObjBean.RecordsBean columnInfo) {
        mColumnInfo = columnInfo;
        getWeeklyFileList();
    }

    /**
     * Body shape: {entity: {columnid: the column's channelid, docstatus: "0"}, pager: {current: 1,
     * size: 20}}, so only the first 20 files are asked for. mColumnInfo has to be set first, as
     * setColumnInfo does.
     */
    private void getWeeklyFileList() {
        Map<Object, Object> queryMap = new HashMap<>();
        Map<Object, Object> entity = new HashMap<>();
        Map<Object, Object> pager = new HashMap<>();
        queryMap.put("entity", entity);
        queryMap.put("pager", pager);
        entity.put("columnid", mColumnInfo.getChannelid());
        entity.put("docstatus", "0");
        pager.put("current", 1);
        pager.put("size", 20);

        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_WEEKLY_FILE_LIST, queryMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getWeeklyFileList", "onSuccess: " + result);
                    WeeklyFileInfo weeklyFileInfo = GsonUtil.GsonToBean(result, WeeklyFileInfo.class);
                    if (weeklyFileInfo != null) {
                        // Success is the status string "200"; any other status keeps the current
                        // list and shows the server's message as a toast.
                        if ("200".equals(weeklyFileInfo.getStatus())) {
                            mWeeklyFlieList = weeklyFileInfo.getObj().getRecords();
                            if (mProjectWeeklyReportListAdapter != null) {
                                mProjectWeeklyReportListAdapter.setList(mWeeklyFlieList);
                            }
                        } else {
                            ZJToastUtil.showShort(weeklyFileInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a missing obj is printed and ignored, leaving the list as
                    // it was.
                    e.printStackTrace();
                }
            }

            // Failures and completion have no handling here: the list stays as it was and no
            // message appears.
            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onComplete(String result) {
            }
        });
    }
}
