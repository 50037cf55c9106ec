/*
 * Shows one group passed as a serialized extra: its name as the title, its child groups in
 * recycler_view through AddressBookListAdapter, and its members, fetched from the server, in
 * recycler_member. Pull-to-refresh and load-more are both disabled, so members are requested once
 * per onCreate. The search row opens SearchUserActivity, and back closes the screen.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.AddressBookListAdapter;
import com.evvenor.tingche.adapter.GroupMemberListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.GroupInfo;
import com.evvenor.tingche.bean.GroupMemberInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GroupActivity extends DSBaseActivity {

    public final static String GROUP_INFO = "group_info";
    private TextView tv_member;
    private RecyclerView recycler_view;
    /**
     * Set from the extra before getMemberUserList runs, because that request reads its id.
     */
    private GroupInfo.ObjBean mGroupInfo;
    private SmartRefreshLayout smart_refresh;
    private RelativeLayout rl_search_parent;
    private GroupMemberListAdapter mGroupMemberListAdapter;
    private RecyclerView recycler_member;
    private AddressBookListAdapter mAddressBookListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        initTitleView();
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        smart_refresh = findViewById(R.id.smart_refresh);
        // With refresh and load-more off, the finishRefresh calls in the callbacks only reset the
        // layout's state.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);
        rl_search_parent = findViewById(R.id.rl_search_parent);
        rl_search_parent.setOnClickListener(this);
        recycler_view = findViewById(R.id.recycler_view);
        tv_member = findViewById(R.id.tv_member);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mAddressBookListAdapter = new AddressBookListAdapter(this);
        recycler_view.setAdapter(mAddressBookListAdapter);
        recycler_member = findViewById(R.id.recycler_member);
        LinearLayoutManager memberListManager = new LinearLayoutManager(this);
        recycler_member.setLayoutManager(memberListManager);
        mGroupMemberListAdapter = new GroupMemberListAdapter(this);
        recycler_member.setAdapter(mGroupMemberListAdapter);
        Intent intent = getIntent();
        // Without the GROUP_INFO extra, the title, child list and member list all stay empty and
        // no request is made.
        if (intent.hasExtra(GROUP_INFO)){
            mGroupInfo = (GroupInfo.ObjBean) intent.getSerializableExtra(GROUP_INFO);
            tv_main_title.setText(mGroupInfo.getName());
            getMemberUserList();
            List<GroupInfo.ObjBean> childList = mGroupInfo.getChildren();
            // Child groups are passed to the adapter only when there is at least one, otherwise
            // the adapter keeps its initial contents.
            if (null != childList && childList.size() > 0) {
                mAddressBookListAdapter.setList(childList);
            }
        }
    }

    /**
     * Posts a body shaped like {entity:{groupId}, pager:{current:1, size:1000}}, asking for the
     * first page of up to 1000 members; no further pages are requested. A "200" reply with records
     * fills recycler_member and shows the tv_member heading. An empty list hides the heading, and
     * any other status toasts the server's msg.
     */
    private void getMemberUserList(){
        Map<Object, Object> params = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();

        params.put("entity", entityMap);
        params.put("pager", pagerMap);

        entityMap.put("groupId", mGroupInfo.getId());

        pagerMap.put("current", 1);
        pagerMap.put("size", 1000);

        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/member/grpUser/getUser", params, new CallBackUTF8() {
            @Override
            public void onComplete(String result) {
                smart_refresh.finishRefresh();
            }

            @Override
            public void onError(Call call, IOException e) {
                smart_refresh.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    smart_refresh.finishRefresh();
                    GroupMemberInfo groupMemberInfo = GsonUtil.GsonToBean(result, GroupMemberInfo.class);

                    if (null != groupMemberInfo) {
                        if ("200".equals(groupMemberInfo.getStatus())) {
                            // A "200" reply without obj throws here; the catch below swallows it
                            // and leaves the views unchanged.
                            List<GroupMemberInfo.ObjBean.RecordsBean> list = groupMemberInfo.getObj().getRecords();
                            if (null != list && list.size() > 0) {
                                mGroupMemberListAdapter.setList(list);
                                // The heading is shown only when there are members to list under
                                // it.
                                tv_member.setVisibility(View.VISIBLE);
                            }else {
                                tv_member.setVisibility(View.GONE);
                            }
                        }else {
                            ZJToastUtil.showShort(groupMemberInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        }else if (id == R.id.rl_search_parent){
            // Opens search with no extras, so the search screen is not limited to this group.
            startActivity(new Intent(GroupActivity.this,SearchUserActivity.class));
        }
    }
}
