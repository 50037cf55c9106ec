/*
 * Lets the user top up an account balance through WeChat Pay. An amount is picked from a
 * three-column grid or typed in, a pay method must be chosen, and the pay button posts the amount,
 * the type recharge and the user id to the server to get prepay data. That data becomes a PayReq
 * handed to the WeChat SDK, and the returned object is kept in mPayResponse. When a PaySucEvent
 * later arrives on the main thread, checkOrderType asks the server for that order's trade state
 * and opens ChongZhiSuccessActivity if it reads SUCCESS. The EventBus registration made in
 * onCreate is dropped in onDestroy.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.SelectMoneyAdapter;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.OrderTypeInfo;
import com.evvenor.tingche.bean.PayResponse;
import com.evvenor.tingche.event.PaySucEvent;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GlobalConstants;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChongZhiActivity extends DSBaseActivity {
    private RecyclerView recycler_list;
    private SelectMoneyAdapter mAdapter;
    private EditText edit_money;
    private TextView tv_flag;
    /**
     * 0 means no method picked yet. A tap on iv_select_icon sets 1 and a tap on iv_ali_select_icon
     * sets 2. btn_pay only checks that it is nonzero before it goes on to payOrderByWeiXin.
     */
    private int mSelectPayType = 0;

    private AppCompatImageView iv_select_icon, iv_ali_select_icon;
    private TextView btn_pay;
    private TextView tv_count, tv_wx_pay, tv_ali_pay;

    /**
     * Prepay data from the last successful order request. checkOrderType reads its order number
     * and does nothing while this is still null.
     */
    private PayResponse.ObjBean mPayResponse;


    /**
     * A tapped grid amount, e.g. 100, is written into edit_money as "100", so the text field is
     * the only source of the amount that gets sent. Focus is then cleared from the field.
     */
    private SelectMoneyAdapter.OnItemClickListener mOnItemClickListener = new SelectMoneyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int money) {
            edit_money.setText(String.valueOf(money));
            edit_money.clearFocus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        // Registration is needed for onEvent to receive PaySucEvent, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));

        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("充值"));

        recycler_list = findViewById(R.id.recycler_list);
        // Preset amounts are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler_list.setLayoutManager(layoutManager);
        mAdapter = new SelectMoneyAdapter(mOnItemClickListener);
        recycler_list.setAdapter(mAdapter);

        edit_money = findViewById(R.id.edit_money);
        edit_money.setHint(LanguageUtil.getFinalLanguage("请输入金额"));

        iv_select_icon = findViewById(R.id.iv_select_icon);
        iv_ali_select_icon = findViewById(R.id.iv_ali_select_icon);

        // The two icons work as a radio pair, because onViewClick sets the tapped one to selected
        // and the other to normal.
        iv_ali_select_icon.setOnClickListener(this);
        iv_select_icon.setOnClickListener(this);


        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);

        tv_count = findViewById(R.id.tv_count);
        tv_count.setText(LanguageUtil.getFinalLanguage("充值金额"));

        tv_wx_pay = findViewById(R.id.tv_wx_pay);
        tv_wx_pay.setText(LanguageUtil.getFinalLanguage("微信"));

        tv_ali_pay = findViewById(R.id.tv_ali_pay);
        tv_ali_pay.setText(LanguageUtil.getFinalLanguage("支付宝"));

        btn_pay.setText(LanguageUtil.getFinalLanguage("立即充值"));

        tv_flag = findViewById(R.id.tv_flag);
        tv_flag.setText(MyApplication.getMoneyFlag());
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_select_icon:
                mSelectPayType = 1;
                iv_select_icon.setImageResource(R.drawable.check_selected);
                iv_ali_select_icon.setImageResource(R.drawable.check_normal);
                break;
            case R.id.iv_ali_select_icon:
                mSelectPayType = 2;
                iv_ali_select_icon.setImageResource(R.drawable.check_selected);
                iv_select_icon.setImageResource(R.drawable.check_normal);
                break;
            case R.id.btn_pay:
                // Without a chosen method the tap stops here with a toast. The amount is checked
                // later, in payOrderByWeiXin, and only after the WeChat install check passes.
                if (mSelectPayType == 0) {
                    ZJToastUtil.showShort("请选择支付方式");
                    return;
                }
                if (MyUtil.isWxInstall()) {
                    payOrderByWeiXin();
                } else {
                    ZJToastUtil.showToast("您未安装微信");
                }
                break;
        }
    }

    private void payOrderByWeiXin() {
        // Only emptiness is checked, and the text goes out as-is as totalAmount, so "12.5" or "0"
        // reaches the server unchanged.
        String money = edit_money.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ZJToastUtil.showShort("请选择或者输入充值金额");
            return;
        }


        Map<Object,Object> dataMap = new HashMap<>();
        dataMap.put("totalAmount",money);
        dataMap.put("type","recharge");
        dataMap.put("userid", AccountUtils.getsUserId());
        // The loading dialog is shown before the call and dismissed on each callback path.
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/wxpay/doAppPay", dataMap, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, String result) {
                Log.d("PayOrder", " result =" + result);
                Log.i("commitOrderBalancePay==", "result = "+result);
                mLoadingDialog.dismiss();
                try {
                    // A null parse result ends the handler without a message, while a parse
                    // exception is shown as a toast.
                    PayResponse payResponse = GsonUtil.GsonToBean(result, PayResponse.class);
                    if (payResponse != null) {
                        if (payResponse.isSuccess()) {
                            //当能正常返回数据时
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(ChongZhiActivity.this, null);
                            //微信appid注册
                            wxapi.registerApp(GlobalConstants.WX_APPID);

                            // mPayResponse is saved even when getObj() is null. In that case no
                            // PayReq is sent, and a later PaySucEvent does nothing.
                            PayResponse.ObjBean payInfo = payResponse.getObj();
                            mPayResponse = payResponse.getObj();
                            if (payInfo != null) {
                                //当能获取到支付信息时
                                PayReq req = new PayReq();
                                // Every PayReq field, the sign included, is copied from the
                                // server's prepay object, so the client computes no signature.
                                // extData carries WX_CHONGZHI back with the WeChat payment result.
                                req.appId = payInfo.getAppid();
                                req.partnerId = payInfo.getPartnerid();
                                req.prepayId = payInfo.getPrepayid();
                                req.packageValue = payInfo.getPackageX();
                                req.nonceStr = payInfo.getNoncestr();
                                req.timeStamp = payInfo.getTimestamp();
                                req.sign = payInfo.getSign();
                                req.extData = GlobalConstants.WX_CHONGZHI;
                                wxapi.sendReq(req);
                            }
                        } else {
                            ZJToastUtil.showShort(payResponse.getMsg());
                        }
                    }
                } catch (Exception e) {
                    ZJToastUtil.showShort(e.getMessage());
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete(String result) {
                // Toasts whatever result string it is given and dismisses the dialog again.
                ZJToastUtil.showShort(result);
                mLoadingDialog.dismiss();

            }
        });
    }

    /**
     * Asks the server for the trade state of the order stored in mPayResponse. The order number
     * goes in the orderId query parameter, and the JSON body is null.
     */
    private void checkOrderType() {
        if (mPayResponse == null) {
            return;
        }
        mLoadingDialog.show();
        // Touches outside the dialog cannot dismiss it while the status request runs.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/wxpay/checkOrderStatus?orderId=" + mPayResponse.getOrdernumber(), null, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.i("checkOrderType", result);
                    OrderTypeInfo orderTypeInfo = GsonUtil.GsonToBean(result, OrderTypeInfo.class);
                    if (orderTypeInfo != null) {
                        if (orderTypeInfo.isSuccess()) {
                            // Only the exact string SUCCESS counts as paid and opens the success
                            // screen, with this activity left open underneath. Any other state
                            // shows the unpaid toast.
                            if ("SUCCESS".equals(orderTypeInfo.getObj().getTrade_state())) {
                                ZJToastUtil.showShort("订单已经支付");
                                Intent intent = new Intent(ChongZhiActivity.this, ChongZhiSuccessActivity.class);
                                startActivity(intent);
                            } else {
                                ZJToastUtil.showShort(LanguageUtil.getFinalLanguage("未支付"));
                            }
                        } else {
                            ZJToastUtil.showShort(orderTypeInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });
    }


    /**
     * Runs on the main thread, so checkOrderType can work the dialog directly. Nothing from the
     * event is used, and the order checked is always the one in mPayResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySucEvent event) {
        //去检查订单状态
        checkOrderType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping this destroyed activity and calling onEvent on
        // it.
        EventBus.getDefault().unregister(this);
    }
}
