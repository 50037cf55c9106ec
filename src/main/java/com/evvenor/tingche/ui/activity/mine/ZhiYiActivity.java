/*
 * Shows one parking bill and lets the user submit a free-text entry against that bill's order, or
 * shows an earlier submission read-only. onCreate picks the mode from the intent extras. A
 * DETAIL_INFO extra carries the bill itself, which setDataOnView renders at once. A ZHIYI_DETAIL
 * extra carries a history record, whose order id getParkBillList uses to fetch the bill before
 * calling the same setDataOnView. mParkingInfo is the shared state: it is set from the intent or
 * from the fetched record and read by both setDataOnView and commitInfo.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.bean.ZhiYiHistoryInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CalcUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.ZhiYiHistoryActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhiYiActivity extends DSBaseActivity {

    /**
     * Intent extra keys checked independently in onCreate; if both are present both branches run,
     * and the second one hides the commit button and the history entry.
     */
    public static final String ZHIYI_DETAIL = "zhiyi_detail";
    public static final String DETAIL_INFO = "detail_info";
    private TextView tv_time;
    private TextView tv_chewei_hao;
    private TextView tv_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_park_num;
    private TextView tv_park_time;
    private TextView tv_money_count;
    private ImageView iv_car_pic;
    private EditText edit_content;
    /**
     * Bill shown on screen; null until the DETAIL_INFO extra supplies it or getParkBillList
     * returns a first record.
     */
    private ParkingInfo.ObjBean.RecordsBean mParkingInfo;
    /**
     * Earlier submission passed in through ZHIYI_DETAIL; set only in read-only mode and used for
     * the order lookup and the status text.
     */
    private ZhiYiHistoryInfo.ObjBean.RecordsBean mZhiYiHistoryInfo;
    private TextView tv_state;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_zhi_yi);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("质疑"));
        tv_name = findViewById(R.id.tv_name);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_park_num = findViewById(R.id.tv_park_num);
        tv_park_time = findViewById(R.id.tv_park_time);
        tv_money_count = findViewById(R.id.tv_money_count);
        iv_car_pic = findViewById(R.id.iv_car_pic);
        edit_content = findViewById(R.id.edit_content);
        tv_right.setText(LanguageUtil.getFinalLanguage("质疑记录"));
        tv_right.setOnClickListener(this);
        img_right.setVisibility(View.GONE);
        img_right1.setVisibility(View.GONE);
        tv_state = findViewById(R.id.tv_state);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_time = findViewById(R.id.tv_time);
        tv_chewei_hao = findViewById(R.id.tv_chewei_hao);
        tv_time.setText(LanguageUtil.getFinalLanguage("停车时长")+"：");

        tv_chewei_hao.setText(LanguageUtil.getFinalLanguage("车位号")+"：");

        Intent intent = getIntent();
        // Edit mode: the bill arrives with the intent, so the views are filled synchronously and
        // the status line is hidden.
        if (intent.hasExtra(DETAIL_INFO)) {
            mParkingInfo = (ParkingInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            tv_state.setVisibility(View.GONE);
            setDataOnView();
        }
        // Read-only mode: the text is shown but cannot be focused, and commit and history are
        // hidden. The bill is not in this extra, so it is loaded by order id and the bill views
        // stay as laid out until the response arrives.
        if (intent.hasExtra(ZHIYI_DETAIL)) {
            mZhiYiHistoryInfo = (ZhiYiHistoryInfo.ObjBean.RecordsBean) intent.getSerializableExtra(ZHIYI_DETAIL);
            btn_commit.setVisibility(View.GONE);
            edit_content.setText(mZhiYiHistoryInfo.getContent());
            edit_content.setClickable(false);
            edit_content.setFocusable(false);
            tv_right.setVisibility(View.GONE);
            tv_state.setVisibility(View.VISIBLE);
            tv_main_title.setText(LanguageUtil.getFinalLanguage("质疑详情"));

            getParkBillList();

            // Status is compared as a string. Only "1" appends the reject reason, and "2" and any
            // other value, including null, get the same in-review text.
            if ("0".equals(mZhiYiHistoryInfo.getAuditstatus())) {
                tv_state.setText("该质疑已通过");
            } else if ("1".equals(mZhiYiHistoryInfo.getAuditstatus())) {
                tv_state.setText("该质疑被驳回,驳回理由：" + mZhiYiHistoryInfo.getRejectreason());
            } else if ("2".equals(mZhiYiHistoryInfo.getAuditstatus())) {
                tv_state.setText("该质疑正在审核中");
            } else {
                tv_state.setText("该质疑正在审核中");
            }
        }
    }

    /**
     * Fills the bill views from mParkingInfo and does nothing while it is null, so it is safe to
     * call from onCreate and again from the network callback.
     */
    private void setDataOnView() {
        if (mParkingInfo != null) {
            tv_name.setText(mParkingInfo.getParkingname());
            tv_start_time.setText(LanguageUtil.getFinalLanguage("开始时间")+"：" + mParkingInfo.getStarttime());
            tv_end_time.setText(LanguageUtil.getFinalLanguage("结束时间")+"：" + mParkingInfo.getEndtime());
            tv_park_num.setText(mParkingInfo.getParkingNumber());
            tv_park_time.setText(mParkingInfo.getParkingtime()+LanguageUtil.getFinalLanguage("小时"));

            // An empty or null coupon string counts as 0. Payable is CalcUtils.sub of the total
            // and the coupon, e.g. total "10.5" with coupon "2" gives 8.5, shown after
            // MyApplication's currency flag.
            double cou = 0;
            if(mParkingInfo.getCouamount()!=null && mParkingInfo.getCouamount().length()!=0){
                cou = Double.valueOf(mParkingInfo.getCouamount());
            }
            double payable = CalcUtils.sub(Double.valueOf(mParkingInfo.getTotalparking()), cou);
            tv_money_count.setText(MyApplication.getMoneyFlag() + payable);
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // The right title text opens the history list. Commit needs non-empty text, checked here
        // so commitInfo never posts an empty content field.
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this, ZhiYiHistoryActivity.class));
                break;
            case R.id.btn_commit:
                if (TextUtils.isEmpty(edit_content.getText().toString())) {
                    ZJToastUtil.showShort(LanguageUtil.getFinalLanguage("请输入质疑描述"));
                    return;
                }
                commitInfo();
                break;
        }
    }

    /**
     * Posts user id, entered text, current timestamp and the bill's order number as a JSON body.
     * Status "200" shows the success toast and any other status shows the server message. Parse
     * exceptions and network errors show nothing, and the screen stays open either way.
     */
    private void commitInfo() {
        Map<Object, Object> pMap = new HashMap<>();
        pMap.put("userid", AccountUtils.getsUserId());
        pMap.put("content", edit_content.getText().toString());
        pMap.put("stime", DSDataUtil.getDateTimeAll());
        pMap.put("orderid", mParkingInfo.getOrdernumber());

        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/smartparking/zhiyi", pMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (httpResBean != null) {
                        if("200".equals(httpResBean.getStatus())){
                            ZJToastUtil.showShort("提交成功");
                        }else{
                            ZJToastUtil.showShort(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * Requests page 1 with page size 1 of the user's bills, filtered by the history record's order
     * id, so only the first match can come back. The nested pager and entity maps give the JSON
     * body its two sections.
     */
    private void getParkBillList() {
        Map<Object, Object> pMap = new HashMap<>();
        Map<Object, Object> pageMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();
        pMap.put("pager", pageMap);
        pMap.put("entity", entityMap);
        pageMap.put("current", 1);
        pageMap.put("size", 1);
        entityMap.put("userid", AccountUtils.getsUserId());
        entityMap.put("ordernumber", mZhiYiHistoryInfo.getOrderid());
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/smartparking/jmetaparkingbill/listing", pMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getParkBillList", "result = " + result);
                    ParkingInfo parkingInfo = GsonUtil.GsonToBean(result, ParkingInfo.class);
                    if (parkingInfo != null) {
                        if("200".equals(parkingInfo.getStatus())){
                            // A null or empty record list leaves the views unchanged. Otherwise
                            // the first record replaces mParkingInfo and the views are refilled. A
                            // missing obj throws inside the try, and the catch only prints the
                            // stack trace.
                            List<ParkingInfo.ObjBean.RecordsBean> recordsList = parkingInfo.getObj().getRecords();
                            if (recordsList != null && recordsList.size() > 0) {
                                mParkingInfo = recordsList.get(0);
                                setDataOnView();
                            }
                        }else{
                            ZJToastUtil.showShort(parkingInfo.getMsg());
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
            public void onComplete(String result) {

            }
        });
    }
}
