/*
 * Shows the project files of one column in a list, fetching them once from the server and caching
 * the result. setColumnInfo stores the column and requests at once, even before the view exists.
 * initView either shows a list already cached or calls getDocumentList itself, which does nothing
 * until a column is set. A response that arrives after the view exists is pushed straight into the
 * adapter. The request body is a nested map of filter fields and paging that is reused between
 * calls.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ProjectDocumentListAdapter;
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

public class ProjectDocumentationFragment extends BaseLazyLoadFragment {

    /**
     * Bundle keys under which newInstance stores the two string arguments and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;

    private ProjectDocumentListAdapter mProjectDocumentListAdapter;

    /**
     * Request body for the listing call, with an "entity" map of filters and a "pager" map. It is
     * created on the first request and reused, so later requests overwrite the same keys.
     */
    private Map<Object,Object> mQueryMap;
    private ColumnInfo.ObjBean.RecordsBean mColumnInfo;
    /**
     * Null until a request succeeds with status "200". That null is what lets getDocumentList send
     * a request, so it stays null after errors and a later call retries.
     */
    List<WeeklyFileInfo.ObjBean.RecordsBean> mWeeklyFlieList;

    public ProjectDocumentationFragment() {
        // Required empty public constructor
    }

    public static ProjectDocumentationFragment newInstance(String param1, String param2) {
        ProjectDocumentationFragment fragment = new ProjectDocumentationFragment();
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
        return R.layout.fragment_project_documentation;
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        recycler_view = findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recycler_view.setLayoutManager(linearLayoutManager);

        mProjectDocumentListAdapter = new ProjectDocumentListAdapter(getActivity());

        recycler_view.setAdapter(mProjectDocumentListAdapter);

        // A list cached before the view existed is shown here; one arriving later is shown by onSuccess.
        if(mColumnInfo != null && mWeeklyFlieList != null){
            mProjectDocumentListAdapter.setList(mWeeklyFlieList);
        }else{
            // With no column set yet, this call returns without a request; setColumnInfo fetches
            // once the column arrives.
            getDocumentList();
        }

    }

    /**
     * Stores the column and fetches right away, which may happen before initView; onSuccess then
     * only caches the list until the adapter exists. If a list is already cached, a new column
     * does not trigger a new request.
     */
    public void setColumnInfo(ColumnInfo.ObjBean.RecordsBean columnInfo) {
        mColumnInfo = columnInfo;
        getDocumentList();
    }

    /**
     * Loads the document list of the current column once; the result is cached in mWeeklyFlieList.
     */
    private void getDocumentList() {
        // A call made while an earlier request is still pending also passes this check, since the
        // cache is only set on success.
        if(mColumnInfo != null && mWeeklyFlieList == null ){
            Map entity;
            Map page;

            if (mQueryMap == null) {
                mQueryMap = new HashMap<>();
                entity = new HashMap();
                page = new HashMap();

                mQueryMap.put("entity", entity);
                mQueryMap.put("pager", page);
            } else {
                entity = ((Map) (mQueryMap.get("entity")));
                page = ((Map) (mQueryMap.get("pager")));
            }

            entity.put("columnid", mColumnInfo.getChannelid());
            // Every request filters on the current column and a fixed document status of "0".
            entity.put("docstatus", "0");

            //分页
            page.put("current", 1);
            // Always asks for the first page with 20 entries; the size is sent as the string "20",
            // while current is the number 1.
            page.put("size", String.valueOf(20));

            OkHttpManager
                    .getInstance()
                    .postJson("http://203.0.113.10:9095/anbao/projectsfiles/listing", mQueryMap, new CallBackUTF8() {
                        @Override
                        public void onSuccess(Response response, String responseUTF) {
                            try {

                                Log.d("getDocumentList", "onSuccess: "+responseUTF);
                                WeeklyFileInfo weeklyFileInfo = GsonUtil.GsonToBean(responseUTF, WeeklyFileInfo.class);
                                if(weeklyFileInfo != null){
                                    // Only status "200" updates the list; other statuses and
                                    // unparsable text leave it null, and any exception while
                                    // parsing or reading the records is caught and printed.
                                    if("200".equals(weeklyFileInfo.getStatus())){
                                        mWeeklyFlieList = weeklyFileInfo.getObj().getRecords();
                                        // The adapter is null when the response comes before
                                        // initView, in which case initView shows the cached list
                                        // later.
                                        if (mProjectDocumentListAdapter != null) mProjectDocumentListAdapter.setList(mWeeklyFlieList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Network errors are ignored; nothing is cached, so the next
                        // getDocumentList call retries.
                        @Override
                        public void onError(Call call, IOException e) {

                        }

                        @Override
                        public void onComplete(String responseUTF) {

                        }
                    });
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
