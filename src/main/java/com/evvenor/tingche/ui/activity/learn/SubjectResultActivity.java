/*
 * Shows the signed-in user's result after finishing a set of questions and leads back to the check
 * list. onCreate takes a CheckInfo record from the intent, keeps its channel id and asks the
 * server for this user's answers on that column. A successful reply fills the name, score and
 * right-count views, and only then makes the right-count row clickable. That click either returns
 * to a CheckListActivity already on the stack through an AnswerFinishEvent or opens a new one with
 * the finished flag. In both cases this screen closes.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.learn.AnswerResult;
import com.evvenor.tingche.bean.learn.CheckInfo;
import com.evvenor.tingche.event.AnswerFinishEvent;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.MyActivityManager;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SubjectResultActivity extends DSBaseActivity {


    private TextView tv_name;
    private TextView tv_hour;
    private TextView tv_right_count;
    private LinearLayout ll_right_count;
    /**
     * Channel id of the received record, sent as colid in the result request.
     */
    private String mId;
    CheckInfo.ObjBean.RecordsBean mCheckInfo;
    /**
     * The extra under this key holds a whole CheckInfo.ObjBean.RecordsBean, not a plain id. It is
     * cast back to that type and later passed on to CheckListActivity.
     */
    public static final String COLUMN_ID = "columnid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_subject_result);
        initTitleView();
        tv_main_title.setText("提交成功");

        tv_name = findViewById(R.id.tv_name);
        tv_hour = findViewById(R.id.tv_hour);
        tv_right_count = findViewById(R.id.tv_right_count);
        ll_right_count = findViewById(R.id.ll_right_count);

        Intent intent = getIntent();
        if (intent.hasExtra(COLUMN_ID)) {
            mCheckInfo = (CheckInfo.ObjBean.RecordsBean) intent.getSerializableExtra(COLUMN_ID);
            mId = mCheckInfo.getChannelid();
            getAnswerResult();
        }
    }

    private void getAnswerResult() {
        Map<Object, Object> params = new HashMap<>();
        params.put("colid", mId);
        // The user is identified by AccountUtils.sUserId, read at the moment the request is built.
        params.put("userid", AccountUtils.sUserId);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/answertable/getUserAnswer", params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String info) {
                try {
                    Log.d("getAnswerResult", info);
                    AnswerResult answerResult = GsonUtil.GsonToBean(info, AnswerResult.class);
                    if (answerResult != null) {
                        if (answerResult.isSuccess()) {
                            tv_name.setText(AccountUtils.getUser().getTrueName());
                            // Both lines are shown as part/total. For example, getscore 80 with
                            // totalscore 100 gives "80/100", and rightcount 8 of total 10 gives
                            // "8/10".
                            tv_hour.setText(answerResult.getObj().getGetscore() + "/" + answerResult.getObj().getTotalscore());
                            tv_right_count.setText(answerResult.getObj().getRightcount() + "/" + answerResult.getObj().getTotal());
                            // This listener is attached only after a successful reply, so a failed
                            // request or an unsuccessful result never attaches it.
                            ll_right_count.setOnClickListener(SubjectResultActivity.this);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String info) {

            }

            @Override
            public void onError(Call call, IOException e) {

            }
        });
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_right_count:
                // If a CheckListActivity is already on the stack, it is told through EventBus that
                // answering finished, and this screen just closes. Otherwise a new one is started
                // with IS_ANSWER_FINISH set to true and the same record.
                if (MyActivityManager.getInstance().isStackExist(CheckListActivity.class)) {
                    EventBus.getDefault().post(new AnswerFinishEvent());
                    finish();
                } else {
                    Intent intent = new Intent(this, CheckListActivity.class);
                    intent.putExtra(CheckListActivity.IS_ANSWER_FINISH, true);
                    intent.putExtra(CheckListActivity.CHECK_INFO, mCheckInfo);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
