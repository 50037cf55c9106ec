/*
 * Shows a list of question entries fetched once from the server. initView wires a vertical
 * RecyclerView to a ProblemListAdapter and then calls getProblemList. That method posts a JSON
 * body holding an entity filter and a pager for the first page of 20. A reply with status "200"
 * replaces the adapter's list; any other status shows the server message as a toast. Network
 * failures and parse errors leave the list as it was.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.ProblemListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.learn.ProblemInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @解决问题
 */
public class ProblemFragment extends BaseLazyLoadFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back; a
     * changed key on one side makes the field come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recycler_view;
    private ProblemListAdapter mProblemListAdapter;

    public ProblemFragment() {
    }

    /**
     * Puts the values in the fragment arguments rather than in constructor parameters, so they
     * survive when the framework recreates the fragment through the empty constructor.
     */
    public static ProblemFragment newInstance(String param1, String param2) {
        ProblemFragment fragment = new ProblemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, and both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_problem;
    }

    @Override
    protected void initView() {
        // The adapter is attached before getProblemList runs because the success callback writes
        // into mProblemListAdapter.
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        mProblemListAdapter = new ProblemListAdapter(getActivity());
        recycler_view.setAdapter(mProblemListAdapter);
        getProblemList();
    }

    private void getProblemList() {

        // Resulting body: {"entity":{"columnid":…},"pager":{"current":1,"size":20}}. The inner
        // maps are filled after being put, which works because pbody holds references to them.
        Map<Object, Object> pbody = new HashMap<Object, Object>();
        Map<Object, Object> bodyPager = new HashMap<Object, Object>();
        Map<Object, Object> bodyEntity = new HashMap<Object, Object>();

        pbody.put("entity", bodyEntity);
        pbody.put("pager", bodyPager);

        bodyEntity.put("columnid", "1264727633775419393");

        // Only page 1 is asked for and nothing requests later pages, so at most 20 records appear.
        bodyPager.put("current", 1);
        bodyPager.put("size", 20);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/question/listing", pbody, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

                try {
                    Log.d("getProblemList", result);
                    ProblemInfo problemInfo = GsonUtil.GsonToBean(result, ProblemInfo.class);
                    if (problemInfo != null) {
                        // Comparing from the literal means a null status takes the else branch
                        // instead of throwing.
                        if ("200".equals(problemInfo.getStatus())) {
                            // setList hands the adapter this reply's records in place of whatever
                            // it held before.
                            mProblemListAdapter.setList(problemInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(problemInfo.getMsg());
                        }
                    }
                } catch (Exception ex) {
                    // A malformed body or a missing obj ends here: the trace is printed and the
                    // screen stays unchanged.
                    ex.printStackTrace();
                }
            }

            // A transport failure shows nothing to the user, and the list stays empty.
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String msg) {

            }
        });

    }
}
