/*
 * Lists the courseware files attached to one training record. setTrainInfo must supply the record
 * before initView runs; otherwise the list stays empty and no request is made. getFileList posts a
 * nested body: a pager for page 1 of 100, and a picture filter made of sign, the record's id as
 * dataId, and a table id. A reply with status "200" fills the adapter, and any other status shows
 * the server message as a toast.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.LearnFileListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.learn.LearnFileInfo;
import com.evvenor.tingche.bean.learn.TrainInfo;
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
 * @培训课件
 */
public class TrainFileFragment extends BaseLazyLoadFragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recycler_view;
    private LearnFileListAdapter mLearnFileListAdapter;
    /**
     * Record whose id selects which files are fetched; it is read only while getFileList builds
     * the body.
     */
    TrainInfo.ObjBean.RecordsBean mTrainInfo;

    public TrainFileFragment() {
    }

    /**
     * Stores both strings in the fragment arguments so they survive recreation through the empty
     * constructor.
     */
    public static TrainFileFragment newInstance(String param1, String param2) {
        TrainFileFragment fragment = new TrainFileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_train_file;
    }

    @Override
    protected void initView() {

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // The adapter must exist before any fetch, because the success callback writes into it.
        mLearnFileListAdapter = new LearnFileListAdapter(getActivity());
        recycler_view.setAdapter(mLearnFileListAdapter);
        // The files are fetched once, when the view is built; a screen started without a record has none.
        if (mTrainInfo != null) {
            getFileList();
        }
    }

    private void getFileList() {

        // Resulting body: {"pager":{"current":1,"size":100},"picture":{"sign":2,"dataId":<record
        // id>,"tableid":…}}.
        Map<Object, Object> pbody = new HashMap<Object, Object>();
        Map<Object, Object> bodyPicture = new HashMap<Object, Object>();
        Map<Object, Object> bodyPager = new HashMap<Object, Object>();
        pbody.put("pager", bodyPager);
        pbody.put("picture", bodyPicture);
        bodyPicture.put("sign", 2);
        // initView calls this only once mTrainInfo is set.
        bodyPicture.put("dataId", mTrainInfo.getId());
        bodyPicture.put("tableid", "1290918861285978113");
        // Only page 1 of 100 is ever fetched, so a record with more files shows just the first
        // 100.
        bodyPager.put("current", 1);
        bodyPager.put("size", 100);

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/resources/picture/list", pbody, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

                try {
                    Log.d("getFileList", result);
                    LearnFileInfo learnFileInfo = GsonUtil.GsonToBean(result, LearnFileInfo.class);
                    if (learnFileInfo != null) {
                        // Comparing from the literal lets a null status reach the toast branch
                        // instead of throwing.
                        if ("200".equals(learnFileInfo.getStatus())) {
                            // The adapter's content is replaced with this reply's file records.
                            mLearnFileListAdapter.setList(learnFileInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(learnFileInfo.getMsg());
                        }
                    }
                } catch (Exception ex) {
                    // A malformed reply is only printed, and the list stays as it was.
                    ex.printStackTrace();
                }
            }

            // Network failures leave the list empty, with no message to the user.
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String msg) {

            }
        });

    }

    /**
     * Does not fetch by itself, so a record set after initView has run is not loaded by the shown
     * code.
     */
    public void setTrainInfo(TrainInfo.ObjBean.RecordsBean trainInfo) {
        this.mTrainInfo = trainInfo;
    }
}
