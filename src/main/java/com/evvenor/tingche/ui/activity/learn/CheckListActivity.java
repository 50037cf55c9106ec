/*
 * Runs an onboarding exam for one column record passed in the intent. In answering mode it posts a
 * query for up to 100 questions of that column and lets the user pick answers through
 * SubjectListAdapter. On submit, if every question has an answer, it posts one record per answer
 * and then opens SubjectResultActivity. When the intent marks the exam as finished, it instead
 * fetches the correct answers, reshapes them into question beans and shows them with the commit
 * button hidden. An EventBus AnswerFinishEvent, registered in onCreate and unregistered in
 * onDestroy, switches the adapter into finished mode.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.SubjectListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.learn.AnswerInfo;
import com.evvenor.tingche.bean.learn.CheckInfo;
import com.evvenor.tingche.bean.learn.SubjectInfo;
import com.evvenor.tingche.event.AnswerFinishEvent;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckListActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    public static final String CHECK_INFO = "check_info";
    /**
     * Intent extra key. When its value is true, the screen shows the correct answers instead of
     * taking the exam.
     */
    public static final String IS_ANSWER_FINISH = "isfinish";
    private CheckInfo.ObjBean.RecordsBean mCheckInfo;
    private boolean isAnswerFinish = false;
    private SubjectListAdapter mSubjectListAdapter;
    /**
     * Request body for the question query, holding an "entity" filter map and a "pager" map. It is
     * built on the first call and reused afterwards.
     */
    private Map<Object, Object> mQueryMap;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_check_list);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        initTitleView();
        tv_main_title.setText("新员工入职培训考试");
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mSubjectListAdapter = new SubjectListAdapter(this);

        recycler_view.setAdapter(mSubjectListAdapter);

        Intent intent = getIntent();
        if(intent.hasExtra(CHECK_INFO)){
            mCheckInfo = (CheckInfo.ObjBean.RecordsBean) intent.getSerializableExtra(CHECK_INFO);
        }

        if(intent.hasExtra(IS_ANSWER_FINISH)){
            isAnswerFinish = intent.getBooleanExtra(IS_ANSWER_FINISH,false);
            // The adapter is told the mode before any list arrives, so the rows it later gets are
            // drawn in the matching state.
            mSubjectListAdapter.setAnswerFinish(isAnswerFinish);
            if(isAnswerFinish){
                btn_commit.setVisibility(View.GONE);
                getRightKey();
            }
        }

        // Questions load only in answering mode with a record present. In finished mode
        // getRightKey already filled the list.
        if(mCheckInfo != null && !isAnswerFinish){
            getSubjectList();
        }
    }


    /**
     * Posts a JSON query for the record's column and hands the parsed SubjectInfo list to the
     * adapter.
     */
    private void getSubjectList(){

        Map<String,Object> entityMap;
        Map<String,Object> pageMap;
        // The first call creates the nested maps. Later calls take them back out of mQueryMap and
        // overwrite the same keys.
        if(mQueryMap == null){
            mQueryMap = new HashMap<>();
            entityMap = new HashMap<>();
            pageMap = new HashMap<>();
            mQueryMap.put("entity",entityMap);
            mQueryMap.put("pager",pageMap);
        }else{
            entityMap = (Map<String, Object>) mQueryMap.get("entity");
            pageMap = (Map<String, Object>) mQueryMap.get("pager");
        }
        entityMap.put("columnid",mCheckInfo.getChannelid());
        entityMap.put("docstatus","0");
        // Always asks for page 1 with size 100, so a column with more than 100 questions shows
        // only the first 100.
        pageMap.put("current",1);
        pageMap.put("size",100);

        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/entrycheckvo/listing", mQueryMap, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                try {
                    Log.d("getSubjectList","onSuccess: "+responseBody);
                    SubjectInfo subjectInfo = GsonUtil.GsonToBean(responseBody,SubjectInfo.class);
                    // The adapter is updated only when parsing produced an object. Errors thrown
                    // while parsing or setting the list are caught and printed.
                    if (subjectInfo != null) {
                        mSubjectListAdapter.setList(subjectInfo.getObj());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseError) {

            }
        });
    }

    /**
     * Fetches the user's correct-answer table for this column and shows it in the same adapter.
     */
    public void getRightKey(){
        Map<Object,Object> answerParams = new HashMap<>();
        answerParams.put("colid",mCheckInfo.getChannelid());
        answerParams.put("userid",AccountUtils.sUserId);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/answertable/getRightKey", answerParams, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                try {
                    Log.d("getRightKey",responseBody);
                    AnswerInfo answerInfo = GsonUtil.GsonToBean(responseBody,AnswerInfo.class);
                    if(answerInfo != null && answerInfo.isSuccess()){
                        List<SubjectInfo.ObjBean> rightList = new ArrayList<>();
                        // Each answer entry becomes a SubjectInfo.ObjBean. The entry's title is
                        // first copied into its answertables object, which then serves as the
                        // bean's entrycheck, so the adapter can show the title as it does for
                        // normal questions.
                        for(AnswerInfo.ObjBean objBean : answerInfo.getObj()){
                            SubjectInfo.ObjBean infoBean = new SubjectInfo.ObjBean();
                            objBean.getAnswertables().setTitle(objBean.getTitle());
                            infoBean.setEntrycheck(objBean.getAnswertables());
                            infoBean.setOptionArray(objBean.getOptionArray());
                            rightList.add(infoBean);
                        }
                        mSubjectListAdapter.setList(rightList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseError) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(AnswerFinishEvent event){
        // Hides the button but keeps its space in the layout, unlike the GONE used for finished
        // mode in onCreate.
        btn_commit.setVisibility(View.INVISIBLE);
        if(mSubjectListAdapter != null){
            mSubjectListAdapter.setAnswerFinish(true);
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_commit:
                if(mSubjectListAdapter != null){
                    Map<String,String > answers = mSubjectListAdapter.getmAnswerMap();
                    // Submits only when the number of answered questions equals the number of
                    // rows. For example, 9 answers out of 10 questions shows the toast instead.
                    if(answers != null && answers.size() == mSubjectListAdapter.getItemCount()){
                        commitInfo(answers);
                    }else{
                        ZJToastUtil.showShort("很抱歉，您还有未答完的题目");
                    }
                }
                break;
        }
    }



    /**
     * Builds the "answertables" list with one map per answered question and posts it. If the
     * server reports success, it opens the result screen.
     */
    private void commitInfo(Map<String,String > answers){
        Map<Object,Object> params = new HashMap<>();
        List<Map<String,Object>> answerList = new ArrayList<>();
        params.put("answertables",answerList);
        Set<String> ids = answers.keySet();
        // For three answered questions this adds three maps. Each map carries the column id, the
        // question id (the map key), the chosen answer and the current user id.
        for(String id : ids){
            Map<String,Object> answerMap = new HashMap<>();
            answerMap.put("colid",mCheckInfo.getChannelid());
            answerMap.put("subjectid",id);
            answerMap.put("useranswer",answers.get(id));
            answerMap.put("userid",AccountUtils.sUserId);
            answerList.add(answerMap);
        }
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/answertable/addAnswerRecords", params, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                try {
                    HttpResBean httpResBean = GsonUtil.GsonToBean(responseBody,HttpResBean.class);
                    if(httpResBean != null && httpResBean.isSuccess()){
                        Intent intent = new Intent(CheckListActivity.this,SubjectResultActivity.class);
                        // The result screen receives the whole record, not just its id, under its
                        // COLUMN_ID key.
                        intent.putExtra(SubjectResultActivity.COLUMN_ID,mCheckInfo);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
