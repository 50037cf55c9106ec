/*
 * Builds the service home screen: a four-column grid of top blocks, plus notice, schedule-project
 * and task lists that each have their own adapter. initView wires the RecyclerViews and the
 * refresh and more controls. The three lists fill only when their refresh icon is tapped:
 * onViewClick posts a JSON request through OkHttpManager, and the callback hands the parsed
 * records to the matching adapter. The project and task callbacks also switch their more label
 * between an empty state with no click handler and a see-more state that routes to MainActivity.
 * Every callback path dismisses the shared mLoadingDialog.
 */
package com.evvenor.tingche.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.HomeTopBlockAdapter;
import com.evvenor.tingche.adapter.MyPaiBanAdapter;
import com.evvenor.tingche.adapter.MyTaskAdapter;
import com.evvenor.tingche.adapter.home.HomeNoticeAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.MsgInfo;
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.NoticeMessageActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Use the {@link SearviceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearviceFragment extends BaseLazyLoadFragment {
    /**
     * Keys under which newInstance stores its two string arguments in the Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Top-block grid, schedule-project list, notice list and task list; each gets its layout
     * manager and adapter once, in initView or initNoticeView.
     */
    private RecyclerView recyclerview_top_block, recycler_paiban, recycler_notice, recycler_task;
    private HomeTopBlockAdapter mHomeTopBlockAdapter;
    private HomeNoticeAdapter mHomeNoticeAdapter;
    private MyPaiBanAdapter mMyPaiBanAdapter;
    private MyTaskAdapter mMyTaskAdapter;

    private ImageView iv_notice_refresh, iv_paiban_refresh, iv_more_notice;

    /**
     * tv_more_project and tv_more_task get a click listener only after their request returns at
     * least one record, so before any refresh they do not respond to taps.
     */
    private TextView tv_more_notice, tv_more_project, tv_more_task, tv_home_name;
    private ImageView iv_more_project, iv_more_task, iv_renwu_refresh;

    public SearviceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearviceFragment.
     */
    public static SearviceFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle rather than constructor parameters because Android
        // re-creates fragments through the public no-arg constructor and restores only the Bundle.
        SearviceFragment fragment = new SearviceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        recyclerview_top_block = findViewById(R.id.recyclerview_top_block);
        // Span count 4 lays the top blocks out four per row, so eight blocks fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview_top_block.setLayoutManager(manager);
        mHomeTopBlockAdapter = new HomeTopBlockAdapter(getActivity());
        recyclerview_top_block.setAdapter(mHomeTopBlockAdapter);
        mHomeTopBlockAdapter.notifyDataSetChanged();

        recycler_paiban = findViewById(R.id.recycler_paiban);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        recycler_paiban.setLayoutManager(manager2);
        mMyPaiBanAdapter = new MyPaiBanAdapter(getActivity());
        recycler_paiban.setAdapter(mMyPaiBanAdapter);

        iv_paiban_refresh = findViewById(R.id.iv_paiban_refresh);
        // Taps on this icon are handled in onViewClick under its id, which calls
        // getTodayProjectList.
        iv_paiban_refresh.setOnClickListener(this);

        recycler_task = findViewById(R.id.recycler_task);
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity());
        recycler_task.setLayoutManager(manager3);
        mMyTaskAdapter = new MyTaskAdapter(getActivity());
        recycler_task.setAdapter(mMyTaskAdapter);
        mMyTaskAdapter.notifyDataSetChanged();

        iv_renwu_refresh = findViewById(R.id.iv_renwu_refresh);
        iv_renwu_refresh.setOnClickListener(this);

        tv_home_name = findViewById(R.id.tv_home_name);

        tv_more_project = findViewById(R.id.tv_more_project);
        iv_more_project = findViewById(R.id.iv_more_project);

        tv_more_task = findViewById(R.id.tv_more_task);
        iv_more_task = findViewById(R.id.iv_more_task);

        AccountUtils.isLogin();
        // The title is the fixed service label passed through LanguageUtil.getFinalLanguage before
        // display.
        tv_home_name.setText(LanguageUtil.getFinalLanguage("服务"));
        // Wires the notice list. Unlike the project and task labels, tv_more_notice gets its
        // listener right away, so it always opens NoticeMessageActivity.
        initNoticeView();
    }

    private void initNoticeView() {
        recycler_notice = findViewById(R.id.recycler_notice);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        recycler_notice.setLayoutManager(manager2);

        iv_notice_refresh = findViewById(R.id.iv_notice_refresh);
        iv_notice_refresh.setOnClickListener(this);

        tv_more_notice = findViewById(R.id.tv_more_notice);
        iv_more_notice = findViewById(R.id.iv_more_notice);
        tv_more_notice.setOnClickListener(this);

        mHomeNoticeAdapter = new HomeNoticeAdapter(getActivity());
        recycler_notice.setAdapter(mHomeNoticeAdapter);
    }

    // Loads the first page of notices into the notice list
    private void getMsgList() {
        // The body nests an entity filter (a fixed column id, the reader id from
        // AccountUtils.sUserId, docstatus "0") and a pager, giving
        // {"entity":{...},"pager":{"current":"1","size":"20","sortProps":[{"key":"createTime","value":false}]}}.
        // The page values are sent as strings.
        Map map = new HashMap();
        Map entity = new HashMap();
        Map pager = new HashMap();
        entity.put("columnid", "1264725273699278850");
        entity.put("readlist", AccountUtils.sUserId);
        entity.put("docstatus", "0");
        pager.put("current", String.valueOf(1));
        pager.put("size", String.valueOf(20));
        map.put("entity", entity);
        map.put("pager", pager);

        Map sortProp = new HashMap();
        sortProp.put("key", "createTime");
        sortProp.put("value", false);
        ArrayList<Map> sortProps = new ArrayList();
        sortProps.add(sortProp);
        // sortProps is added to pager after pager was put into map; the request still carries it
        // because map holds a reference to the same pager object.
        pager.put("sortProps", sortProps);
        OkHttpManager.getInstance().postJson("http://203.0.113.20:9095/anbao/notifymsg/getInfos", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                // The dialog is dismissed before parsing so it closes even when the result cannot
                // be parsed.
                mLoadingDialog.dismiss();
                MsgInfo msgInfo = GsonUtil.GsonToBean(result, MsgInfo.class);
                // The adapter is updated only when both the parsed response and its obj exist;
                // otherwise the notices already shown stay.
                if (msgInfo != null && msgInfo.getObj() != null) mHomeNoticeAdapter.setmList(msgInfo.getObj().getRecords());
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void getTodayProjectList() {
        // 查询当天的项目
        Map map = new HashMap();
        // Paging goes in the JSON body as numbers, while the member name and date window go in the
        // query string.
        map.put("current", 1);
        map.put("size", 20);
        // starttime and cutofftime are each filled by a DSDataUtil.getDateTimeAll() call and
        // appended unencoded after projectmembers, which gives
        // ...?projectmembers=<name>&starttime=<t>&cutofftime=<t>.
        String params = "&" + "starttime=" + DSDataUtil.getDateTimeAll() + "&" + "cutofftime=" + DSDataUtil.getDateTimeAll();
        // The one-argument URLEncoder.encode uses the platform default charset, so a name with
        // spaces or non-ASCII characters stays intact inside the query string.
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/jmetaprojectinfo/list?projectmembers="
                + URLEncoder.encode(AccountUtils.getUser().getTrueName()) + params, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.d("getTodayProjectList", "result" + result);
                    TitaProjectInfo webApiResult = GsonUtil.GsonToBean(result, TitaProjectInfo.class);
                    if (webApiResult != null) {
                        // Only the status string "200" counts as success. Any other status shows
                        // the server msg as a toast and leaves the list and label as they were.
                        if ("200".equals(webApiResult.getStatus())) {
                            List<TitaProjectInfo.ObjBean.RecordsBean> records = webApiResult.getObj().getRecords();
                            // Null or empty records switch the label to the no-projects text, hide
                            // the arrow and remove the click handler, so tapping the label does
                            // nothing.
                            if (records == null || records.size() <= 0) {
                                tv_more_project.setText("暂无项目");
                                iv_more_project.setVisibility(View.GONE);
                                tv_more_project.setOnClickListener(null);
                            } else {
                                tv_more_project.setText("查看更多");
                                mMyPaiBanAdapter.setmList(records);
                                iv_more_project.setVisibility(View.VISIBLE);
                                // SearviceFragment.this is required because a plain this here
                                // would refer to the anonymous callback, not the fragment.
                                tv_more_project.setOnClickListener(SearviceFragment.this);
                            }
                        } else {
                            ZJToastUtil.showShort(webApiResult.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void getTaskList() {
        // 查询当天的任务
        Map map = new HashMap();
        map.put("current", 1);
        map.put("size", 20);
        // Besides the date window from DSDataUtil.getDateTimeAll(), the query sends
        // tkcompletionrate with the literal value "-".
        final String params = "&" + "startdate=" + DSDataUtil.getDateTimeAll() + "&" + "enddate=" + DSDataUtil.getDateTimeAll()
                + "&" + "tkcompletionrate=-";
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/projectswbs/listing?executor="
                + URLEncoder.encode(AccountUtils.getUser().getTrueName()) + params, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.d("getTaskList", "result" + result);
                    final TitaTaskInfo webApiResult = GsonUtil.GsonToBean(result, TitaTaskInfo.class);
                    if (webApiResult != null) {
                        // Same status, empty and see-more handling as getTodayProjectList, applied
                        // to the task label, the task arrow and MyTaskAdapter.
                        if ("200".equals(webApiResult.getStatus())) {
                            List<TitaTaskInfo.ObjBean.RecordsBean> records = webApiResult.getObj().getRecords();
                            if (records == null || records.size() <= 0) {
                                tv_more_task.setText("暂无任务");
                                iv_more_task.setVisibility(View.GONE);
                                tv_more_task.setOnClickListener(null);
                            } else {
                                tv_more_task.setText("查看更多");
                                mMyTaskAdapter.setmList(records);
                                iv_more_task.setVisibility(View.VISIBLE);
                                tv_more_task.setOnClickListener(SearviceFragment.this);
                            }
                        } else {
                            ZJToastUtil.showShort(webApiResult.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected int setContentView() {
        // Supplies the layout resource that the base class inflates for this fragment.
        return R.layout.home_fragment;
    }

    @Override
    public void onViewClick(View view) {
        // The base class handles the click first; this switch then acts only on the ids this
        // fragment registered.
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_more_notice:
                startActivity(new Intent(getActivity(), NoticeMessageActivity.class));
                break;
            case R.id.tv_more_project:
                // The cast expects the host activity to be MainActivity. The null check covers a
                // tap that arrives after the fragment has detached, when getActivity() returns
                // null.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.seeMoreProject();
                }
                break;
            case R.id.tv_more_task:
                MainActivity mainActivity2 = (MainActivity) getActivity();
                if (mainActivity2 != null) {
                    mainActivity2.seeMoreTask();
                }
                break;
            case R.id.iv_notice_refresh:
                // Only the notice refresh shows the loading dialog. The project and task refreshes
                // start their requests without it, although their callbacks still dismiss it.
                mLoadingDialog.show();
                getMsgList();
                break;
            case R.id.iv_paiban_refresh:
                getTodayProjectList();
                break;
            case R.id.iv_renwu_refresh:
                getTaskList();

                break;
        }
    }
}
