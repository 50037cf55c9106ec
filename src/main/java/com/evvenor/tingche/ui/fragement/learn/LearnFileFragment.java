/*
 * Lists job-knowledge files for one column. The column id comes from the first argument in
 * onCreate or from setmColumnid. initView posts a single request for the first 20 entries, with a
 * sortProps entry on modifyTime set to false. Records from a status "200" response go straight to
 * LearnProjectFileListAdapter; any other status shows the server message as a toast.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.LearnProjectFileListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.learn.ProjectFileInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学习
 */
public class LearnFileFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Column filter sent as entity.columnid.
     */
    private String mColumnid;

    private String mParam1;
    private String mParam2;

    private RecyclerView recycler_view;

    private LearnProjectFileListAdapter mLearnProjectFileListAdapter;

    public LearnFileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LearnFileFragment.
     */
    public static LearnFileFragment newInstance(String param1, String param2) {
        LearnFileFragment fragment = new LearnFileFragment();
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
            // The first argument doubles as the column id.
            mColumnid = mParam1;
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * To affect the request this must be called after onCreate, which overwrites mColumnid
     * whenever arguments exist, and before initView, the only place the list is fetched.
     */
    public void setmColumnid(String columnid) {
        this.mColumnid = columnid;
    }

    @Override
    protected void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        // 创建线性布局
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());

        // 给RecyclerView设置布局管理器
        recycler_view.setLayoutManager(manager);
        mLearnProjectFileListAdapter = new LearnProjectFileListAdapter(getActivity());
        recycler_view.setAdapter(mLearnProjectFileListAdapter);
        // Fetches each time initView runs. Only page 1 is ever requested, so at most 20 entries
        // appear.
        getProjectFileList();
    }

    private void getProjectFileList(){
        Map map = new HashMap();
        Map entity = new HashMap();
        Map pager = new HashMap();
        map.put("entity", entity);
        map.put("pager",pager);
        entity.put("columnid", mColumnid);
        // Here docstatus and the pager values are sent as numbers, not strings.
        entity.put("docstatus", 0);
        pager.put("current", 1);
        pager.put("size",20);

        Map sortProp = new HashMap();
        sortProp.put("key", "modifyTime");
        sortProp.put("value", false);
        ArrayList<Map> sortProps = new ArrayList();
        sortProps.add(sortProp);
        // Sorting is passed as a list of key/value maps inside pager, here one entry on modifyTime
        // with value false.
        pager.put("sortProps", sortProps);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/jobknowledge/listing", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getProjectFileListss", result);
                    ProjectFileInfo webApiResult = GsonUtil.GsonToBean(result, ProjectFileInfo.class);
                    if (webApiResult != null) {
                        if ("200".equals(webApiResult.getStatus())) {
                            // The records replace the adapter's list as a whole. An exception,
                            // such as a null obj, is caught below and only printed.
                            mLearnProjectFileListAdapter.setList(webApiResult.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(webApiResult.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and completion leave the list exactly as it was, with no message or retry.
            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_learn_file;
    }
}
