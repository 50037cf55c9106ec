/*
 * Shows the amount due for one parking record and starts a WeChat in-app payment for it. onCreate
 * reads the record from the intent, fills the labels and computes mAmount from the record's total
 * and its own coupon amount. A coupon bean posted on EventBus later recomputes that amount.
 * Tapping a payment icon sets mSelectPayType, and the pay button sends the order to the server,
 * whose signed prepay fields are handed to the WeChat SDK. A PaySucEvent on the bus then asks the
 * server for the order's trade state and opens the success screen when it reads SUCCESS.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CouponListInfo;
import com.evvenor.tingche.bean.OrderTypeInfo;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.bean.PayResponse;
import com.evvenor.tingche.event.PaySucEvent;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CalcUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GlobalConstants;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.wxapi.PaySuccessActivity;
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

/**
 * 功能描述： 停车缴费
 */
public class ParkPayActivity extends DSBaseActivity {

    /**
     * Chosen payment method: 0 until an icon is tapped, 1 after the WeChat icon, 2 after the other
     * icon; onViewClick reads it when the pay button is pressed.
     */
    private int mSelectPayType = 0;
    private TextView tv_wx_pay;
    private TextView tv_ali_pay;
    private AppCompatImageView iv_select_icon;
    private AppCompatImageView iv_ali_select_icon;
    private TextView btn_pay;
    /**
     * Set only in onCreate from the detail_info extra; payOrderByWeiXin, checkOrderType and the
     * coupon subscriber read its order number and total.
     */
    private ParkingInfo.ObjBean.RecordsBean mParkingInfo;
    /**
     * Amount sent as payAmount, made by String.valueOf on a double, so once computed it always has
     * a decimal point (15.0 becomes "15.0"); it stays empty when the intent has no detail_info.
     */
    private String mAmount = "";
    private LinearLayout ll_choose_coupon;
    private TextView tv_car_num;
    private TextView tv_park_money_count;
    private TextView tv_park_time_count;
    private TextView tv_in_time_content;
    private TextView tv_out_time_content;
    private TextView tv_youhuiquan;
    private TextView tv_total_money;
    private TextView tv_youhui_count;
    private TextView tv_should_pay_money;
    private TextView tv_car;
    private TextView tv_park;
    private TextView tv_park_time;
    private TextView tv_in_time;
    private TextView tv_out_time;
    private TextView tv_caryouhuiquan;
    private TextView tv_money;
    private TextView tv_youhui;
    /**
     * Coupon last posted on the bus; null means none, which payOrderByWeiXin sends as an empty
     * couponid.
     */
    private CouponListInfo.ObjBean.RecordsBean mChooseCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_park_pay);
        initTitleView();
        // Registered here and unregistered in onDestroy, so both onEvent subscribers receive
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        tv_main_title.setText(LanguageUtil.getFinalLanguage("停车缴费"));
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_park_money_count = findViewById(R.id.tv_park_money_count);
        tv_park_time_count = findViewById(R.id.tv_park_time_count);
        tv_in_time_content = findViewById(R.id.tv_in_time_content);
        tv_out_time_content = findViewById(R.id.tv_out_time_content);
        tv_youhui_count = findViewById(R.id.tv_youhui_count);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_youhuiquan = findViewById(R.id.tv_youhuiquan);
        iv_select_icon = findViewById(R.id.iv_select_icon);
        iv_ali_select_icon = findViewById(R.id.iv_ali_select_icon);
        iv_ali_select_icon.setOnClickListener(this);
        iv_select_icon.setOnClickListener(this);
        tv_should_pay_money = findViewById(R.id.tv_should_pay_money);
        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        ll_choose_coupon = findViewById(R.id.ll_choose_coupon);
        ll_choose_coupon.setOnClickListener(this);

        Intent intent = getIntent();
        // Without this extra none of the record labels are filled and mAmount stays empty.
        if (intent.hasExtra("detail_info")) {
            mParkingInfo = (ParkingInfo.ObjBean.RecordsBean) intent.getSerializableExtra("detail_info");
            tv_car_num.setText(mParkingInfo.getLicense());
            tv_park_money_count.setText(MyApplication.getMoneyFlag() + mParkingInfo.getTotalparking());
            tv_park_time_count.setText(mParkingInfo.getParkingtime() + LanguageUtil.getFinalLanguage("小时"));
            tv_in_time_content.setText(mParkingInfo.getStarttime());
            tv_out_time_content.setText(mParkingInfo.getEndtime());
            double couponmoney = 0;
            // The coupon amount is optional: null or empty leaves couponmoney at 0, which prints
            // as 0.0; a non-numeric string makes Double.valueOf throw.
            if (mParkingInfo.getCouamount() != null && mParkingInfo.getCouamount().length() != 0) {
                couponmoney = Double.valueOf(mParkingInfo.getCouamount());
            }
            // Coupon labels carry a leading minus, e.g. a coupon amount of "5" yields "-", then
            // the money flag, then 5.0.
            tv_youhuiquan.setText("-" + MyApplication.getMoneyFlag() + couponmoney);
            tv_total_money.setText(MyApplication.getMoneyFlag() + mParkingInfo.getTotalparking());
            tv_youhui_count.setText("-" + MyApplication.getMoneyFlag() + couponmoney);

            // The total string is parsed with Double.valueOf and combined with couponmoney by
            // CalcUtils.sub; the result becomes mAmount, the value charged.
            double result = CalcUtils.sub(Double.valueOf(mParkingInfo.getTotalparking()), couponmoney);
            mAmount = String.valueOf(result);
            // Html.fromHtml renders the font tag, so the amount shows in blue after the translated
            // pay word.
            String payText = String.format(LanguageUtil.getFinalLanguage("支付") + "<font color=\"#5B8BFE\">" + MyApplication.getMoneyFlag() + mAmount + "</font>");
            tv_should_pay_money.setText(Html.fromHtml(payText));
            "0".equals(mParkingInfo.getOrderstatus());


        }

        // Static captions are translated through LanguageUtil once, at creation.
        tv_car = findViewById(R.id.tv_car);
        tv_park = findViewById(R.id.tv_park);
        tv_park_time = findViewById(R.id.tv_park_time);
        tv_in_time = findViewById(R.id.tv_in_time);
        tv_out_time = findViewById(R.id.tv_out_time);
        tv_caryouhuiquan = findViewById(R.id.tv_caryouhuiquan);
        tv_money = findViewById(R.id.tv_money);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_car.setText(LanguageUtil.getFinalLanguage("车牌号"));
        tv_park.setText(LanguageUtil.getFinalLanguage("停车费用"));
        tv_park_time.setText(LanguageUtil.getFinalLanguage("停车时长"));
        tv_in_time.setText(LanguageUtil.getFinalLanguage("入场时间"));
        tv_out_time.setText(LanguageUtil.getFinalLanguage("出场时间"));
        tv_caryouhuiquan.setText(LanguageUtil.getFinalLanguage("停车优惠券"));
        tv_money.setText(LanguageUtil.getFinalLanguage("应付总金额"));
        tv_youhui.setText(LanguageUtil.getFinalLanguage("累计扣减"));
        btn_pay.setText(LanguageUtil.getFinalLanguage("立即付款"));


        tv_wx_pay = findViewById(R.id.tv_wx_pay);
        tv_ali_pay = findViewById(R.id.tv_ali_pay);
        tv_wx_pay.setText(LanguageUtil.getFinalLanguage("微信"));
        tv_ali_pay.setText(LanguageUtil.getFinalLanguage("支付宝"));
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // Tapping either icon marks it selected and clears the other, so only one method shows
            // as chosen at a time.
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

            // With nothing chosen a toast asks for a method; for WeChat the app must be installed
            // before any server request is made.
            case R.id.btn_pay:
                if (mSelectPayType == 0) {
                    ZJToastUtil.showShort("请选择支付方式");
                } else if (mSelectPayType == 1) {
                    if (MyUtil.isWxInstall()) {
                        payOrderByWeiXin();
                    } else {
                        ZJToastUtil.showToast("您未安装微信");
                    }

                }
                break;

            case R.id.ll_choose_coupon:
                startActivity(new Intent(this, ChooseCouponActivity.class));
                break;
        }
    }

    /**
     * 微信支付停车缴费
     */
    private void payOrderByWeiXin() {
        // Request body: orderId and totalAmount come from the record, payAmount is mAmount after
        // any coupon, and couponid is sent empty when no coupon was chosen.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("orderId", mParkingInfo.getOrdernumber());
        map.put("payAmount", mAmount);
        map.put("totalAmount", mParkingInfo.getTotalparking());
        map.put("type", "parking");
        map.put("userid", AccountUtils.getsUserId());
        if (mChooseCoupon != null) {
            map.put("couponid", mChooseCoupon.getId());
        } else {
            map.put("couponid", "");
        }
        // Each callback below, and the catch path, dismisses this dialog.
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/smartparking/wxpay/doAppPay", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                Log.d("PayOrder", " result =" + result);
                Log.i("commitOrderBalancePay==", "result = " + result);
                mLoadingDialog.dismiss();
                try {
                    // A reply that parses to null does nothing further; isSuccess leads to the
                    // WeChat hand-off, otherwise the server's msg is shown.
                    PayResponse payResponse = GsonUtil.GsonToBean(result, PayResponse.class);
                    if (payResponse != null) {
                        if (payResponse.isSuccess()) {
                            setWeiXinPay(payResponse);
                        } else {
                            ZJToastUtil.showShort(payResponse.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parsing or SDK errors are shown as a toast with the exception message.
                    ZJToastUtil.showShort(e.getMessage());
                    mLoadingDialog.dismiss();
                }

            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                // onComplete toasts whatever string it receives and closes the dialog.
                ZJToastUtil.showShort(result);
                mLoadingDialog.dismiss();
            }
        });
    }

    private void setWeiXinPay(PayResponse payResponse) {
        // The API object is created and registered with the app id on each payment, before
        // sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ParkPayActivity.this, null);

        // 将该app注册到微信
        msgApi.registerApp(GlobalConstants.WX_APPID);

        PayResponse.ObjBean weiXinPayInfo = payResponse.getObj();

        // Without obj no request reaches WeChat and the screen stays as it is.
        if (weiXinPayInfo != null) {
            // Every field except extData is copied from the server's signed reply; extData is set
            // to the WX_PAY_ORDER constant, which the SDK returns with the payment response.
            PayReq req = new PayReq();
            req.appId = weiXinPayInfo.getAppid();
            req.partnerId = weiXinPayInfo.getPartnerid();
            req.prepayId = weiXinPayInfo.getPrepayid();
            req.packageValue = weiXinPayInfo.getPackageX();
            req.nonceStr = weiXinPayInfo.getNoncestr();
            req.timeStamp = weiXinPayInfo.getTimestamp();
            req.sign = weiXinPayInfo.getSign();
            req.extData = GlobalConstants.WX_PAY_ORDER;
            // sendReq only hands the request to the WeChat app; the outcome arrives later, and
            // this screen reacts to it through the PaySucEvent subscriber.
            msgApi.sendReq(req);
        }


    }

    /**
     * 查询订单支付状态
     */
    private void checkOrderType() {

        mLoadingDialog.show();
        // Taps outside the dialog cannot close it while the status query runs.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The order number goes in the query string and the JSON body is null.
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/smartparking/wxpay/checkOrderStatus?orderId=" + mParkingInfo.getOrdernumber(), null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.i("checkOrderType", result);
                    OrderTypeInfo infoBean = GsonUtil.GsonToBean(result, OrderTypeInfo.class);
                    if (infoBean != null) {
                        if (infoBean.isSuccess()) {
                            // Only a trade_state of exactly SUCCESS counts as paid; any other
                            // value, including null, shows the unpaid toast.
                            String tradeState = infoBean.getObj().getTrade_state();
                            if ("SUCCESS".equals(tradeState)) {
                                ZJToastUtil.showShort("订单已经支付");
                                Intent intent = new Intent(ParkPayActivity.this, PaySuccessActivity.class);
                                startActivity(intent);
                            } else {
                                ZJToastUtil.showShort(LanguageUtil.getFinalLanguage("未支付"));
                            }
                        } else {
                            ZJToastUtil.showShort(infoBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Failures here, such as a missing obj, are only printed to the log; the
                    // dialog was already dismissed at the top of the try.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });


    }

    /**
     * The order's state is asked from the server each time a PaySucEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySucEvent event) {
        checkOrderType();
    }

    /**
     * Receives a chosen coupon, or null, on the main thread and redraws the discount and amount
     * due.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponListInfo.ObjBean.RecordsBean recordsBean) {
        mChooseCoupon = recordsBean;
        if (mChooseCoupon != null) {
            tv_youhui_count.setText("-" + MyApplication.getMoneyFlag() + mChooseCoupon.getCouponmoney());
            tv_youhuiquan.setText("-" + MyApplication.getMoneyFlag() + mChooseCoupon.getCouponmoney());
            // The new mAmount comes from the record's total and the chosen coupon's couponmoney,
            // not from the record's own coupon amount used in onCreate.
            double result = CalcUtils.sub(Double.valueOf(mParkingInfo.getTotalparking()), Double.valueOf(mChooseCoupon.getCouponmoney()));
            mAmount = String.valueOf(result);
            String payText = String.format(LanguageUtil.getFinalLanguage("支付") + "<font color=\"#5B8BFE\">" + MyApplication.getMoneyFlag() + mAmount + "</font>");
            tv_should_pay_money.setText(Html.fromHtml(payText));

        } else {
            // With no coupon the labels show 0.0 but mAmount is left unchanged, so the pay label
            // redraws with its current value.
            tv_youhui_count.setText("-" + MyApplication.getMoneyFlag() + "0.0");
            tv_youhuiquan.setText("-" + MyApplication.getMoneyFlag() + "0.0");
            String payText = String.format(LanguageUtil.getFinalLanguage("支付") + "<font color=\"#5B8BFE\">" + MyApplication.getMoneyFlag() + mAmount + "</font>");
            tv_should_pay_money.setText(Html.fromHtml(payText));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding this destroyed activity and delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
