/*
 * Shows the "my" page: the user's phone number, role and avatar, wallet and arrears amounts, a
 * grid of feature blocks, and entries that open account screens or log out. initView binds the
 * views and registers this fragment as the click listener, and onViewClick dispatches clicks by
 * view id. Each time the fragment resumes, it asks UserInfoPresenter for fresh user info and posts
 * a wallet query; the presenter reports back through onReceiveUserInfo, which repaints from
 * AccountUtils. Logging out confirms in a dialog, posts a leave request and then clears the stored
 * account and goes to the login screen.
 */
package com.evvenor.tingche.ui.fragement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.MineBlockAdapter;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.RechargeInfo;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.presenter.UserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.Dialog.Dialog_Model;
import com.evvenor.tingche.ui.activity.mine.AboutUsActivity;
import com.evvenor.tingche.ui.activity.mine.AccountManageActivity;
import com.evvenor.tingche.ui.activity.mine.ArrearsActivity;
import com.evvenor.tingche.ui.activity.mine.FeedBackActivity;
import com.evvenor.tingche.ui.activity.mine.SuperiorAndSubordinateManageActivity;
import com.evvenor.tingche.ui.activity.mine.UserCenterActivity;
import com.evvenor.tingche.ui.activity.mine.WalletActivity;
import com.evvenor.tingche.ui.widget.MyCircleImageView;
import com.evvenor.tingche.uiinterface.IUserInfoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements IUserInfoView so UserInfoPresenter can call back into onReceiveUserInfo and
 * onReceiveUserInfoErr.
 */
public class MineFragment extends BaseLazyLoadFragment implements IUserInfoView {
    private LinearLayout ll_money_parent;
    private RelativeLayout rl_login_out;
    private MineBlockAdapter mMineBlockAdapter;
    private MyCircleImageView iv_header;
    private AppCompatTextView tv_title;
    private TextView tv_name;
    private TextView tv_zhiwu;
    private TextView tv_edit_info;
    /**
     * Created in initView with this fragment as its view and used from onResume and
     * onHiddenChanged, so those must not run before initView.
     */
    private UserInfoPresenter mUserInfoPresenter;

    private RelativeLayout rl_shangxiaji_set;
    private RelativeLayout rl_feed_back;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_account_manage;

    private ImageView iv_right_icon;
    private TextView tv_logout;

    private TextView tv_qianfei;
    private TextView tv_need;
    private TextView tv_manager_info;
    private RecyclerView recycler_view;

    private LinearLayout ll_qianbao;
    private LinearLayout ll_qiankuan;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Empty public constructor; newInstance should be used so the arguments are attached.
     */
    public MineFragment() {

    }

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }

    /**
     * Views each click handler relies on are bound here; every view registered with
     * setOnClickListener(this) is routed to onViewClick by its id.
     */
    @Override
    protected void initView() {
        rl_login_out = findViewById(R.id.rl_login_out);
        rl_login_out.setOnClickListener(this);
        ll_money_parent = findViewById(R.id.ll_money_parent);
        tv_title = findViewById(R.id.tv_title);
        // Static labels go through LanguageUtil.getFinalLanguage before they are shown.
        tv_title.setText(LanguageUtil.getFinalLanguage("我的"));
        tv_qianfei = findViewById(R.id.tv_qianfei);
        tv_qianfei.setText(LanguageUtil.getFinalLanguage("欠费"));
        tv_edit_info = findViewById(R.id.tv_edit_info);
        tv_edit_info.setText(LanguageUtil.getFinalLanguage("钱包"));
        tv_name = findViewById(R.id.tv_name);
        tv_zhiwu = findViewById(R.id.tv_zhiwu);
        iv_header = findViewById(R.id.iv_header);
        // setData needs tv_name, tv_zhiwu and iv_header, so it must stay after the three
        // findViewById calls above it.
        setData();
        mUserInfoPresenter = new UserInfoPresenter(this);

        rl_feed_back = findViewById(R.id.rl_feed_back);
        rl_feed_back.setOnClickListener(this);
        rl_shangxiaji_set = findViewById(R.id.rl_shangxiaji_set);
        rl_account_manage = findViewById(R.id.rl_account_manage);
        rl_about_us = findViewById(R.id.rl_about_us);
        rl_shangxiaji_set.setOnClickListener(this);
        rl_account_manage.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        iv_right_icon = findViewById(R.id.iv_right_icon);
        iv_right_icon.setOnClickListener(this);

        recycler_view = findViewById(R.id.recycler_view);
        // Lays the feature blocks out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(layoutManager);

        mMineBlockAdapter = new MineBlockAdapter(getActivity());
        recycler_view.setAdapter(mMineBlockAdapter);

        tv_manager_info = findViewById(R.id.tv_manager_info);
        tv_need = findViewById(R.id.tv_need);

        ll_qianbao = findViewById(R.id.ll_qianbao);
        ll_qianbao.setOnClickListener(this);

        ll_qiankuan = findViewById(R.id.ll_qiankuan);
        ll_qiankuan.setOnClickListener(this);

        tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setText(LanguageUtil.getFinalLanguage("退出登录"));

    }

    /**
     * Runs on every resume: refreshes user info through the presenter and re-queries wallet and
     * arrears, so returning from a wallet or account screen shows current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUserInfoPresenter.getUserInfo();
        getRecharge();
    }

    /**
     * When the fragment is shown again after being hidden, only user info is refreshed; the wallet
     * query runs only from onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mUserInfoPresenter.getUserInfo();
        }
    }

    /**
     * Repaints the header from the account stored in AccountUtils; when no user is logged in, the
     * views keep whatever text and image they already hold.
     */
    private void setData() {
        if (AccountUtils.isLogin()) {
            tv_name.setText("Hi," + AccountUtils.getUser().getMobile());
            // A URL containing "http" is loaded as is; anything else, including a relative path
            // such as /img/a.png, is appended to the server base address before loading.
            if (AccountUtils.getUser().getHeadUrl() != null &&
                    AccountUtils.getUser().getHeadUrl().contains("http")) {
                DSImageUtils.loadCenterCrop(getActivity(), AccountUtils.getUser().getHeadUrl(), iv_header);
            } else
                DSImageUtils.loadCenterCrop(getActivity(), "http://203.0.113.10:9095" +
                        AccountUtils.getUser().getHeadUrl(), iv_header);
            tv_zhiwu.setText(AccountUtils.getUser().getRoleName());
        }
    }

    /**
     * 获取钱包
     */
    private void getRecharge() {
        // Builds a JSON body of the form {"pager":{"size":1,"current":1},"entity":{"userid":...}},
        // so the server returns at most the first record for this user.
        Map<Object, Object> params = new HashMap<>();
        Map<Object, Object> pager = new HashMap<>();
        Map<Object, Object> entity = new HashMap<>();
        params.put("pager", pager);
        params.put("entity", entity);
        entity.put("userid", AccountUtils.getsUserId());
        pager.put("size", 1);
        pager.put("current", 1);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetaarrears/listing",
                params, new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        try {
                            Log.d("getRecharge", result);
                            RechargeInfo rechargeInfo = GsonUtil.GsonToBean(result, RechargeInfo.class);
                            if (rechargeInfo != null && rechargeInfo.isSuccess()) {
                                // Uses only the first record: its amount fills the wallet text and
                                // its arrears the amount-owed text, each after the currency prefix
                                // from MyApplication.getMoneyFlag(). With no records, or a failed
                                // or unparsable response, both texts stay unchanged.
                                if (rechargeInfo.getObj().getRecords() != null && rechargeInfo.getObj().getRecords().size() > 0) {
                                    RechargeInfo.ObjBean.RecordsBean recordsBean = rechargeInfo.getObj().getRecords().get(0);
                                    // For example, an amount of 12.5 is shown as the money flag
                                    // followed by 12.5.
                                    tv_manager_info.setText(MyApplication.getMoneyFlag() + recordsBean.getAmount());
                                    tv_need.setText(MyApplication.getMoneyFlag() + recordsBean.getArrears());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored, so the previously shown amounts remain.
                    @Override
                    public void onError(Call call, IOException e) {

                    }

                    @Override
                    public void onComplete(String result) {

                    }
                });
    }

    /**
     * Receives clicks from the views registered in initView and either opens the matching activity
     * or, for the logout row, asks for confirmation first.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_right_icon://用户中心
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
                break;
            case R.id.ll_qianbao://钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.ll_qiankuan://欠款
                startActivity(new Intent(getActivity(), ArrearsActivity.class));
                break;
            case R.id.rl_account_manage://账号管理
                startActivity(new Intent(getActivity(), AccountManageActivity.class));
                break;
            case R.id.rl_shangxiaji_set://上下级管理
                startActivity(new Intent(getActivity(), SuperiorAndSubordinateManageActivity.class));
                break;
            case R.id.rl_feed_back://意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.rl_about_us://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.rl_login_out:
                Dialog_Model.Builder builder = new Dialog_Model.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("是否退出登录");
                // Not cancelable, so the dialog closes only through one of its two buttons; only
                // the positive button goes on to logOut.
                builder.setCancelable(false);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logOut();
                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Posts an empty JSON body to the leave endpoint with the loading dialog shown; on any path
     * that reaches a callback, the local account is cleared and the login screen opened.
     */
    private void logOut() {
        Map<Object, Object> params = new HashMap<>();
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/member/home/ajaxLeave",
                params, new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        try {
                            mLoadingDialog.dismiss();
                            Log.d("logOut", " result = " + result);
                            // A response GsonUtil cannot parse, or any exception here, is
                            // swallowed, and in that case onSuccess itself clears nothing.
                            HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                            if (httpResBean != null) {
                                // Status "200" also finishes the host activity; any other status
                                // shows the server message and clears the account but leaves the
                                // activity open.
                                if ("200".equals(httpResBean.getStatus())) {
                                    AccountUtils.clearUserInfo();
                                    goToLogin();
                                    getActivity().finish();
                                } else {
                                    ZJToastUtil.showShort(httpResBean.getMsg());
                                    AccountUtils.clearUserInfo();
                                    goToLogin();
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                    // Even when the request fails, the local session is cleared and the user is
                    // sent to login.
                    @Override
                    public void onError(Call call, IOException e) {
                        mLoadingDialog.dismiss();
                        AccountUtils.clearUserInfo();
                        goToLogin();
                    }

                    // Repeats the dismiss, clear and redirect steps, so each callback that
                    // OkHttpManager delivers ends with the local account cleared.
                    @Override
                    public void onComplete(String result) {
                        mLoadingDialog.dismiss();
                        AccountUtils.clearUserInfo();
                        goToLogin();
                    }
                });
    }

    /**
     * The received info object is not read here; setData repaints from what AccountUtils holds.
     */
    @Override
    public void onReceiveUserInfo(UserInfo info) {
        setData();
    }

    /**
     * Errors from the user info request are ignored, leaving the header as last painted.
     */
    @Override
    public void onReceiveUserInfoErr(String errInfo) {

    }
}
