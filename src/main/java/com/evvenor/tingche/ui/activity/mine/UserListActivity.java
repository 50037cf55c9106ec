/*
 * Lets the caller pick a user from a server list and hands the choice back as an activity result.
 * One POST fetches up to 300 members, the adapter shows them, and a tap puts the chosen
 * UserInfo.ObjBean into the result Intent under SELECT_USER and closes the screen.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.UserListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.bean.UserListInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UserListActivity extends DSBaseActivity {
    /**
     * Extra key under which the chosen ObjBean is put in the result Intent.
     */
    public static final String SELECT_USER = "select_user";
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private UserListAdapter mUserListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("用户列表");

        smart_refresh = findViewById(R.id.smart_refresh);
        // Load-more is off because all users come back in one request of size 300.
        smart_refresh.setEnableLoadmore(false);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        mUserListAdapter = new UserListAdapter(this, mOnUserItemClickListener);
        recycler_view.setAdapter(mUserListAdapter);
        getUserList();
    }

    /**
     * Sets RESULT_OK with the user and finishes; leaving through img_back sets no result.
     */
    private UserListAdapter.OnUserItemClickListener mOnUserItemClickListener = new UserListAdapter.OnUserItemClickListener() {
        @Override
        public void onUserItemClick(UserInfo.ObjBean objBean) {
            Intent data = new Intent();
            data.putExtra(SELECT_USER, objBean);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    /**
     * Builds a body like {"entity":{"sign":0},"pager":{"current":1,"size":300}}, with page 1 only.
     */
    private void getUserList() {
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        entityMap.put("sign", 0);
        map.put("entity", entityMap);
        map.put("pager", pagerMap);

        pagerMap.put("current", 1);
        pagerMap.put("size", 300);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/member/user/list", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    UserListInfo userListInfo = GsonUtil.GsonToBean(s, UserListInfo.class);
                    if (userListInfo != null) {
                        // Status is compared as the string "200"; any other status shows the
                        // server message. A null parse result is ignored, and exceptions such as a
                        // missing obj are only printed.
                        if ("200".equals(userListInfo.getStatus())) {
                            mUserListAdapter.setList(userListInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(userListInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onComplete(String s) {
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
