/*
 * Lists the accounts whose owner is the logged-in user's true name, within the channel that
 * matches the user's group name. getChannelId runs first and stores mChannelId; getAccountList
 * needs that id and falls back to the lookup while it is null. The search box keeps mSearchInfo
 * current, and the search key, pull-to-refresh and status-page retries all call getAccountList.
 * StatusLayoutManager switches among loading, content, empty and error views according to each
 * response.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.AccountListManageAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.AccountInfo;
import com.evvenor.tingche.bean.ChannelInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

public class AccountManageActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    private StatusLayoutManager mStatusLayoutManager;
    private SmartRefreshLayout smart_refresh;
    private ImageView iv_search_clear;
    private EditText edit_search;
    private AccountListManageAdapter mAccountListManageAdapter;
    /**
     * Trimmed search text, updated on every edit, so a refresh uses whatever is typed even if
     * search was never pressed.
     */
    private String mSearchInfo;
    /**
     * Null until a channel lookup returns at least one record.
     */
    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_account_manage);
        initTitleView();
        tv_main_title.setText("账号管理");
        smart_refresh = findViewById(R.id.smart_refresh);
        // Only pull-to-refresh is used; the account request always asks for page 1 with up to 100
        // entries.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        mAccountListManageAdapter = new AccountListManageAdapter(this);
        recycler_view.setAdapter(mAccountListManageAdapter);

        iv_search_clear = findViewById(R.id.iv_search_clear);
        iv_search_clear.setOnClickListener(this);
        edit_search = findViewById(R.id.edit_search);

        //textview内容变化监听
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so a box holding only spaces still shows the clear
                // icon while mSearchInfo becomes empty.
                iv_search_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                mSearchInfo = edit_search.getText().toString().trim();
            }

        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 0 and 3 are the unspecified and search IME actions. The soft keyboard's search key
                // delivers 3 without a KeyEvent; an unspecified action counts only with one.
                if(actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //隐藏软件盘
                        hideSoftInput();
                        // A repeated tap within the guard window is still consumed, by returning
                        // true, but starts no new request.
                        if (CommonUtils.isFastDoubleClick()) {
                            return true;
                        }
                        mSearchInfo = edit_search.getText().toString().trim();
                        getAccountList();
                        mStatusLayoutManager.showLoadingLayout();
                        return true;
                    }
                }
                return false;
            }
        });
        // Must be assigned before getChannelId runs, since that method's callbacks and the
        // getAccountList call it makes both use it.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        getChannelId();
    }

    /**
     * Posts page 1, size 10, with the group name URL-encoded as chnlname and docstatus 0. On
     * status "200" with at least one record it stores the first record's channelid and loads
     * accounts. Any other status shows the server message as a toast.
     */
    private void getChannelId() {
        Map<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 10);
        String channelNameInfo = URLEncoder.encode(AccountUtils.getUser().getGroupName());
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095" + "/anbao/jmetasiteinfo/list?chnlname=" + channelNameInfo + "&docstatus=0", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getChannelId", "result = " + result);
                    ChannelInfo channelInfo = GsonUtil.GsonToBean(result, ChannelInfo.class);
                    if (channelInfo != null) {
                        if ("200".equals(channelInfo.getStatus())) {
                            List<ChannelInfo.ObjBean.RecordsBean> records = channelInfo.getObj().getRecords();
                            if (records != null && records.size() > 0) {
                                // Only the first matching channel is used, even if several are
                                // returned.
                                mChannelId = records.get(0).getChannelid();
                                getAccountList();
                                mStatusLayoutManager.showLoadingLayout();
                            }
                        } else {
                            ZJToastUtil.showShort(channelInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Requests page 1 with size 100. An accountname filter is added only when the search text is
     * non-empty: for example, "li" adds "&accountname=li". The columnid parameter is the stored
     * channel id.
     */
    private void getAccountList() {
        // Until the channel id is known, a refresh or a retry stops the spinner and looks it up again.
        if (mChannelId == null) {
            smart_refresh.finishRefresh();
            getChannelId();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 100);
        String accountName = "";
        if (mSearchInfo != null && mSearchInfo.length() > 0) {
            accountName = "&accountname=" + URLEncoder.encode(mSearchInfo);
        }
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095" + "/anbao/accountmanager/list?accountowner=" + AccountUtils.getUser().getTrueName() + accountName + "&columnid=" + mChannelId, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // Stops the refresh spinner before parsing, so it also ends when parsing
                    // throws.
                    smart_refresh.finishRefresh();
                    AccountInfo accountInfo = GsonUtil.GsonToBean(result, AccountInfo.class);
                    if (accountInfo != null) {
                        if ("200".equals(accountInfo.getStatus())) {
                            // The adapter gets the list even when it is empty or null; in those
                            // cases the empty layout is chosen instead of the content.
                            mAccountListManageAdapter.setAccountList(accountInfo.getObj().getRecords());
                            if (accountInfo.getObj().getRecords() != null && accountInfo.getObj().getRecords().size() > 0) {
                                mStatusLayoutManager.showSuccessLayout();
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }


                        } else {
                            // A non-"200" status shows the server message and the error page,
                            // whose retry calls getAccountList again.
                            ZJToastUtil.showShort(accountInfo.getMsg());
                            mStatusLayoutManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                smart_refresh.finishRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                smart_refresh.finishRefresh();
                mStatusLayoutManager.showErrorLayout();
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
            case R.id.iv_search_clear:
                edit_search.setText("");
                break;
        }
    }
    ///刷新加载的监听
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {

        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears the no-more-data state on the refresh layout before reloading the list.
            smart_refresh.resetNoMoreData();

            getAccountList();
        }
    };

    //状态页的监听
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            // Retry from the empty page: refetch and show the loading view; if the channel is
            // still unknown, getAccountList runs the lookup again.
            getAccountList();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            // Retry from the error page works the same way as from the empty page.
            getAccountList();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };
}
