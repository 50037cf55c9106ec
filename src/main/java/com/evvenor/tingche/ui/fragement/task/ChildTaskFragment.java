/*
 * Loads and shows the subtasks one level below a given task. A caller passes the subtask level as
 * the first argument through newInstance and the parent record through setTaskInfo. When the
 * activity is created, getChildTaskList picks the endpoint and filter field for that level and
 * requests page 1 of up to 1000 records. It then hands the parsed list, together with the level,
 * to the adapter. Refresh and load-more are both disabled, so the list is filled once per
 * onActivityCreated, and setTaskInfo has to run before that call or no request is sent.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ChildTaskListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.HttpSetUitl;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChildTaskFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChildTaskFragment extends BaseLazyLoadFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Accepted values of the first argument, compared as strings in getChildTaskList's switch;
     * each one selects one list endpoint, and any other value makes that method return without a
     * request.
     */
    public static final String LEVEL_TWO = "2" ;
    public static final String LEVEL_THREE = "3" ;
    public static final String LEVEL_FOUR = "4" ;
    public static final String LEVEL_FIVE = "5" ;
    public static final String LEVEL_SIX = "6" ;

    /**
     * Copied from the arguments in onCreate; mParam1 is the level string that is matched against
     * the LEVEL_ constants.
     */
    private String mParam1;
    private String mParam2;



    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view ;
    private ChildTaskListAdapter mChildTaskListAdapter ;

    /**
     * Records given to the adapter; a page-1 response replaces the reference with the response's
     * own list instead of copying into it.
     */
    private List<TitaTaskInfo.ObjBean.RecordsBean> mTitaTaskList ;
    /**
     * Parent task record: it supplies the per-level filter value and the projectno query
     * parameter. It is not stored in the arguments bundle, so it has to be set on each new
     * instance.
     */
    private TitaTaskInfo.ObjBean.RecordsBean mTaskInfo;


    /**
     * Puts both arguments in a Bundle so the framework hands them back to a recreated fragment
     * through getArguments.
     */
    public static ChildTaskFragment newInstance(String param1, String param2) {
        ChildTaskFragment fragment = new ChildTaskFragment();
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
        // Both gestures are off because the whole child list is fetched in one request.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);
        recycler_view = findViewById(R.id.recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) ;
        recycler_view.setLayoutManager(manager);

        mChildTaskListAdapter = new ChildTaskListAdapter(getActivity()) ;
        recycler_view.setAdapter(mChildTaskListAdapter);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_child_task;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * A null record, or no call before onActivityCreated, makes getChildTaskList return without
     * sending anything.
     */
    public void setTaskInfo(TitaTaskInfo.ObjBean.RecordsBean taskInfo){
        mTaskInfo = taskInfo ;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here rather than in initView, so setTaskInfo can be called after
        // construction but before the activity is created.
        getChildTaskList();
    }

    private void getChildTaskList(){

        if (mTaskInfo == null || mParam1 == null){
            return;
        }
        Map<Object,Object> params = new HashMap<>();
        // A single page of size 1000 stands in for paging, since load-more is disabled.
        params.put("current",1);
        params.put("size",1000);
        // mParam1 is the level of the subtasks; each level has its own list, filtered by this task's name.
        String url;
        switch (mParam1) {
            case LEVEL_TWO: url = HttpSetUitl.GET_TWO_TASK_LIST + "?milepost=" + URLEncoder.encode(mTaskInfo.getMilepost()); break;
            case LEVEL_THREE: url = HttpSetUitl.GET_THREE_TASK_LIST + "?projectphase=" + URLEncoder.encode(mTaskInfo.getProjectphase()); break;
            case LEVEL_FOUR: url = HttpSetUitl.GET_FOUR_TASK_LIST + "?threeleveltask=" + URLEncoder.encode(mTaskInfo.getThreeleveltask()); break;
            case LEVEL_FIVE: url = HttpSetUitl.GET_FIVE_TASK_LIST + "?fourleveltask=" + URLEncoder.encode(mTaskInfo.getFourleveltask()); break;
            case LEVEL_SIX: url = HttpSetUitl.GET_SIX_TASK_LIST + "?fiveleveltask=" + URLEncoder.encode(mTaskInfo.getFiveleveltask()); break;
            default: return;
        }
        // projectno is appended without URL encoding, after the level clause that opened the
        // query. For example, level "3" gives GET_THREE_TASK_LIST?projectphase=<encoded
        // phase>&projectno=<number>.
        url += "&projectno="+mTaskInfo.getProjectno();
        // Paging values go in the JSON body, while the filters travel in the URL query.
        OkHttpManager.getInstance().postJson(url, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try{
                    Log.d("getChildTaskList","result"+result);
                    // Parsing errors, or a missing obj in the response, throw inside the try and
                    // are only printed.
                    TitaTaskInfo taskInfo = GsonUtil.GsonToBean(result,TitaTaskInfo.class);
                    if (taskInfo != null){
                        if ("200".equals(taskInfo.getStatus())){

                            if (mTitaTaskList == null){
                                mTitaTaskList = new ArrayList<>();
                            }

                            List<TitaTaskInfo.ObjBean.RecordsBean> recordList = taskInfo.getObj().getRecords();
                            // The request always asks for page 1, so a server that echoes current
                            // takes this branch and the list is replaced.
                            if (taskInfo.getObj().getCurrent() == 1){
                                mTitaTaskList.clear();
                                mTitaTaskList = recordList;
                            }else {
                                mTitaTaskList.addAll(recordList);
                                if (taskInfo.getObj().getCurrent() == taskInfo.getObj().getPages()){
                                }
                            }
                            // The level goes to the adapter together with the records.
                            mChildTaskListAdapter.setmList(mParam1,mTitaTaskList);

                        }else{
                            // A non-200 status shows the server's message and leaves the list
                            // unchanged.
                            ZJToastUtil.showShort(taskInfo.getMsg());
                        }
                    }

                }catch (Exception e){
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
