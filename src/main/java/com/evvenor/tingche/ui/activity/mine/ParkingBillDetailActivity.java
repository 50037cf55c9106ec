/*
 * Shows the details of one parking record passed in the intent and lets the user move on to
 * payment or to ZhiYiActivity. onCreate fills the labels from the record and shows the pay button
 * only for order status "0". Pressing pay first queries the server for the order's status and
 * opens ParkPayActivity with the same record when the reply reports success. The other button
 * passes the record straight to ZhiYiActivity.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.OrderDetailListAdapter;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.OrderTypeInfo;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.tools.CalcUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ParkingBillDetailActivity extends DSBaseActivity {

    private OrderDetailListAdapter mAdapter;
    private RecyclerView recycler_view;
    private Button btn_pay;
    private Button btn_zhiyi;
    /**
     * Set only in onCreate; both buttons forward it to the next screen.
     */
    private ParkingInfo.ObjBean.RecordsBean mParkingInfo;
    /**
     * Intent extra key for the record; ParkPayActivity reads the same "detail_info" string, and
     * ZhiYiActivity receives the record under it too.
     */
    public static final String DETAIL_INFO = "detail_info";

    private TextView tv_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_car_num;
    private TextView tv_park_num;
    private TextView tv_park_time;
    private TextView tv_total_money;
    private TextView tv_youhuiquan;
    private TextView tv_should_pay_money;
    private TextView tv_car_num_info;
    private TextView tv_car_location;
    private TextView tv_time;
    private TextView tv_money;
    private TextView tv_youhui;
    private TextView tv_should_pay;
    private TextView tv_guize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_parking_bill_detail);

        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("订单详情"));

        tv_name = findViewById(R.id.tv_name);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_park_num = findViewById(R.id.tv_park_num);
        tv_park_time = findViewById(R.id.tv_park_time);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_youhuiquan = findViewById(R.id.tv_youhuiquan);
        tv_should_pay_money = findViewById(R.id.tv_should_pay_money);

        recycler_view = findViewById(R.id.recycler_view);
        // A LinearLayoutManager lists the adapter's rows vertically.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailListAdapter();
        recycler_view.setAdapter(mAdapter);
        btn_pay = findViewById(R.id.btn_pay);
        btn_zhiyi = findViewById(R.id.btn_zhiyi);
        btn_pay.setOnClickListener(this);
        btn_zhiyi.setOnClickListener(this);

        tv_car_num_info = findViewById(R.id.tv_car_num_info);
        tv_car_location = findViewById(R.id.tv_car_location);
        tv_time = findViewById(R.id.tv_time);
        tv_car_num_info.setText(LanguageUtil.getFinalLanguage("车牌号") + "：");
        tv_car_location.setText(LanguageUtil.getFinalLanguage("车位号") + "：");
        tv_time.setText(LanguageUtil.getFinalLanguage("停车时长") + "：");


        tv_money = findViewById(R.id.tv_money);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_should_pay = findViewById(R.id.tv_should_pay);
        tv_guize = findViewById(R.id.tv_guize);
        tv_money.setText(LanguageUtil.getFinalLanguage("总费用"));
        tv_youhui.setText(LanguageUtil.getFinalLanguage("优惠券"));
        tv_should_pay.setText(LanguageUtil.getFinalLanguage("实际费用"));
        tv_guize.setText(LanguageUtil.getFinalLanguage("收费规则，按时段计费"));

        Intent intent = getIntent();
        // When the extra is missing or null, every record label keeps its layout default.
        if (intent.hasExtra(DETAIL_INFO)) {
            mParkingInfo = (ParkingInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            if (mParkingInfo != null) {
                tv_name.setText(mParkingInfo.getParkingname());
                tv_start_time.setText(LanguageUtil.getFinalLanguage("开始时间") + "：" + mParkingInfo.getStarttime());
                tv_end_time.setText(LanguageUtil.getFinalLanguage("结束时间") + "：" + mParkingInfo.getEndtime());
                tv_car_num.setText(mParkingInfo.getLicense());
                tv_park_num.setText(mParkingInfo.getParkingNumber());
                tv_park_time.setText(mParkingInfo.getParkingtime() + LanguageUtil.getFinalLanguage("小时"));
                tv_total_money.setText(MyApplication.getMoneyFlag() + mParkingInfo.getTotalparking());

                double couponmoney = 0;
                // Coupon parsing as on the pay screen: null or empty means 0, so the label reads
                // the money flag and 0.0.
                if (mParkingInfo.getCouamount() != null && mParkingInfo.getCouamount().length() != 0) {
                    couponmoney = Double.valueOf(mParkingInfo.getCouamount());
                }
                // No minus sign here, unlike the coupon labels on the pay screen.
                tv_youhuiquan.setText(MyApplication.getMoneyFlag() + couponmoney);
                // The charge shown is the total, parsed with Double.valueOf, combined with the
                // coupon by CalcUtils.sub and printed as a double, e.g. 15.0.
                double result = CalcUtils.sub(Double.valueOf(mParkingInfo.getTotalparking()), couponmoney);
                tv_should_pay_money.setText(MyApplication.getMoneyFlag() + result);
                // Only status "0" shows the pay button; any other value, including null, hides it.
                if ("0".equals(mParkingInfo.getOrderstatus())) {
                    btn_pay.setVisibility(View.VISIBLE);
                } else {
                    btn_pay.setVisibility(View.GONE);
                }

            }


        }

    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:

                // Payment opens only after the server answers the status query.
                checkOrderType();

                break;

            case R.id.btn_zhiyi:


                // ZhiYiActivity receives the same record under DETAIL_INFO.
                Intent intent = new Intent(this, ZhiYiActivity.class);
                intent.putExtra(DETAIL_INFO, mParkingInfo);
                startActivity(intent);


                break;
        }
    }

    private void checkOrderType() {

        mLoadingDialog.show();
        // The dialog cannot be closed by tapping outside while the query runs.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The order number is sent in the query string with a null body.
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/smartparking/wxpay/checkOrderStatus?orderId=" + mParkingInfo.getOrdernumber(), null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.i("checkOrderType", result);
                    OrderTypeInfo infoBean = GsonUtil.GsonToBean(result, OrderTypeInfo.class);
                    if (infoBean != null) {
                        // Only the reply's success flag is checked here, not trade_state, so any
                        // successful reply opens ParkPayActivity with the record.
                        if (infoBean.isSuccess()) {
                            Intent intent = new Intent(ParkingBillDetailActivity.this, ParkPayActivity.class);
                            intent.putExtra(DETAIL_INFO, mParkingInfo);
                            startActivity(intent);
                        } else {
                            // A failure reply shows the server's msg; a null parse result does
                            // nothing.
                            ZJToastUtil.showShort(infoBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only logged; the dialog was dismissed before parsing.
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
}
