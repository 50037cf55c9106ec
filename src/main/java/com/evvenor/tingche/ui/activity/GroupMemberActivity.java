/*
 * Lists the members of a group passed under GroupActivity.GROUP_INFO. A StatusLayoutManager
 * switches between loading, empty, error and content views around the SmartRefreshLayout. onCreate
 * shows loading and fetches; pulling to refresh and tapping retry on the empty or error view fetch
 * again. The request has the same shape as in GroupActivity: page 1, size 1000, filtered by group
 * id.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.GroupMemberListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.GroupInfo;
import com.evvenor.tingche.bean.GroupMemberInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

public class GroupMemberActivity extends DSBaseActivity {

    private RecyclerView recycler_view;
    private GroupMemberListAdapter mGroupMemberListAdapter;
    private GroupInfo.ObjBean mGroupInfo;
    private SmartRefreshLayout smart_refresh;
    /**
     * Built by DSFactory around smart_refresh; its layouts take the place of the list while
     * loading, empty or failed.
     */
    private StatusLayoutManager mStatusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadmore(false);
        // Only load-more is disabled, so a pull-down calls mOnRefreshListener and fetches again.
        smart_refresh.setOnRefreshListener(mOnRefreshListener);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mGroupMemberListAdapter = new GroupMemberListAdapter(this);
        recycler_view.setAdapter(mGroupMemberListAdapter);
        // Must be created after smart_refresh is found and before showLoadingLayout is called
        // below.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        Intent intent = getIntent();
        // Reuses GroupActivity's key, so the same extra can be forwarded from there. Without it,
        // no request is made and no status layout is shown.
        if (intent.hasExtra(GroupActivity.GROUP_INFO)){
            mGroupInfo = (GroupInfo.ObjBean) intent.getSerializableExtra(GroupActivity.GROUP_INFO);
            tv_main_title.setText(mGroupInfo.getName());
            mStatusLayoutManager.showLoadingLayout();
            getMemberUserList();
        }
    }

    /**
     * Both the empty and error views retry the same way: start the request, then show loading
     * until a callback replaces it.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getMemberUserList();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            getMemberUserList();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * A pull-to-refresh fetches again without the loading layout, since the refresh header already
     * shows progress.
     */
    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            getMemberUserList();
        }
    };

    /**
     * Sends the group id with a pager of current 1 and size 1000, so at most the first 1000
     * members are shown.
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
                // Switches to the error layout whenever CallBackUTF8 invokes onComplete.
                smart_refresh.finishRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onError(Call call, IOException e) {
                smart_refresh.finishRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    smart_refresh.finishRefresh();
                    // Shows the content layout before parsing. A non-"200" status or a parse
                    // failure therefore keeps the content layout with the previous list, and only
                    // the former shows a toast.
                    mStatusLayoutManager.showSuccessLayout();
                    GroupMemberInfo groupMemberInfo = GsonUtil.GsonToBean(result, GroupMemberInfo.class);

                    if (null != groupMemberInfo) {
                        if ("200".equals(groupMemberInfo.getStatus())) {
                            List<GroupMemberInfo.ObjBean.RecordsBean> list = groupMemberInfo.getObj().getRecords();
                            // Trace: "200" with records fills the adapter and shows content; "200"
                            // with an empty or null list shows the empty layout, whose tap
                            // retries.
                            if (null != list && list.size() > 0) {
                                mGroupMemberListAdapter.setList(list);
                                mStatusLayoutManager.showSuccessLayout();
                            }else {
                                mStatusLayoutManager.showEmptyLayout();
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
        }
    }
}
