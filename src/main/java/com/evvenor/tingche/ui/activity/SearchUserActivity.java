/*
 * Searches users by name as the user types. Each text change trims the input, records it as the
 * latest keyword, and either hides the results for blank input or posts a search. Replies are
 * checked against the latest keyword, so only the newest search updates the screen, showing either
 * the matching users or an empty-state text.
 */
package com.evvenor.tingche.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchUserActivity extends DSBaseActivity {

    private EditText edit_search;
    private RecyclerView recycler_view;
    private TextView tv_empty;

    private UserListAdapter mUserListAdapter;
    /**
     * The latest trimmed keyword; replies to any other keyword are discarded in onSuccess.
     */
    private String mSearchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("搜索");

        edit_search = findViewById(R.id.edit_search);
        recycler_view = findViewById(R.id.recycler_view);
        tv_empty = findViewById(R.id.tv_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; setList fills it once a reply arrives.
        mUserListAdapter = new UserListAdapter(this, null);
        recycler_view.setAdapter(mUserListAdapter);

        // The empty-state text stays hidden until a search returns no rows.
        tv_empty.setVisibility(View.GONE);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads from the view rather than from s and trims the result, so input made only
                // of spaces counts as blank.
                String keyword = edit_search.getText().toString().trim();
                // Stored before the request is sent: typing "Li" then "Lin" leaves "Lin" here, so
                // a late reply for "Li" is dropped.
                mSearchInfo = keyword;
               if (TextUtils.isEmpty(keyword)){
                tv_empty.setVisibility(View.GONE);
                // Blank input hides both the list and the empty text, but the adapter keeps its
                // previous rows.
                recycler_view.setVisibility(View.GONE);
               }else{
                   getUserList(keyword);
               }

            }
        });


    }

    private void getUserList(String keyWord){
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> mapEntity = new HashMap<>();
        Map<Object, Object> mapPager = new HashMap<>();
        // The body nests the filter and the paging:
        // {"entity":{"trueName":keyword,"sign":0},"pager":{"current":1,"size":300}}.
        map.put("entity", mapEntity);
        mapEntity.put("trueName", keyWord);
        mapEntity.put("sign", 0);
        map.put("pager", mapPager);
        mapPager.put("current", 1);
        // Only the first page of up to 300 users is requested, and no further page is ever
        // fetched.
        mapPager.put("size", 300);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/member/user/list", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                if (!keyWord.equals(mSearchInfo)) {
                    return; // a reply to an earlier keyword
                }
                try {
                    UserListInfo userListInfo = GsonUtil.GsonToBean(result, UserListInfo.class);
                    if (userListInfo != null){
                        if ("200".equals(userListInfo.getStatus())){

                            List<UserInfo.ObjBean> list = userListInfo.getObj().getRecords();
                            // A null or empty record list shows the empty text and sets the
                            // adapter's list to null; otherwise the list is made visible, filled,
                            // and the empty text hidden.
                            if (list != null && list.size() > 0){
                                //有数据
                                recycler_view.setVisibility(View.VISIBLE);
                                mUserListAdapter.setList(userListInfo.getObj().getRecords());
                                tv_empty.setVisibility(View.GONE);
                            }else{
                                //无数据
                                tv_empty.setVisibility(View.VISIBLE);
                                mUserListAdapter.setList(null);
                            }


                        }else{
                            // A non-"200" status shows the server's message and leaves the current
                            // results unchanged.
                            ZJToastUtil.showShort(userListInfo.getMsg());
                        }

                    }


                }catch (Exception e){
                    e.printStackTrace();


                }
            }

            @Override
            public void onComplete(String result) {

            }

            @Override
            public void onError(Call call, IOException e) {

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
