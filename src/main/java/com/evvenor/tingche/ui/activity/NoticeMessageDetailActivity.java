/*
 * Shows one notice passed in through the intent, with its title, creation time and HTML-rendered
 * content. Unless the notice's company id is "1", it then posts the notice id with the current
 * user id to the server's read-update endpoint. The back button closes the screen.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.MsgInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeMessageDetailActivity extends DSBaseActivity {

    /**
     * Intent extra key under which callers put a serializable notice record; without it the three
     * text views keep what the layout gave them.
     */
    public static final String MSG_INFO = "msg_info";
    private TextView tv_title,tv_time,tv_content;

    private MsgInfo.ObjBean.RecordsBean mMsgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_message_detail);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("公告详情");

        tv_title    = findViewById(R.id.tv_title);
        tv_time     = findViewById(R.id.tv_time);
        tv_content  = findViewById(R.id.tv_content);

        Intent intent = getIntent();
        if (intent.hasExtra(MSG_INFO)){
            // The cast only works if the sender put this same record type under MSG_INFO.
            mMsgInfo =(MsgInfo.ObjBean.RecordsBean) intent.getSerializableExtra(MSG_INFO);
            tv_title.setText(mMsgInfo.getTitle());
            tv_time.setText(mMsgInfo.getCreateTime());
            // Content arrives as HTML, so it is parsed into styled text rather than shown as raw
            // markup.
            tv_content.setText(Html.fromHtml(mMsgInfo.getContent()));
            // The literal is compared against the field, so a null company id does not throw and
            // still leads to the read update; only exactly "1" skips it.
            if (!"1".equals(mMsgInfo.getCompanyid())){
                readMsg();
            }
        }

    }

    private void readMsg() {
        Map<Object, Object> map = new HashMap<>();
        // The JSON body carries the notice id and, under "readlist", the user id held in
        // AccountUtils.sUserId.
        map.put("id", mMsgInfo.getId());
        map.put("readlist", AccountUtils.sUserId);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/notifymsg/readUpdate", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

            }

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

}
