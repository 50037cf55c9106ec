/*
 * Check-in screen. It shows today's date and day, a clock label refreshed once a second, the place
 * name of the current AMap location fix, and today's sign-in history, which arrives through
 * onSignInSuc. A background thread posts ticks to a weak-referencing Handler so the clock update
 * runs on the main thread; clearing isTime in onDestroy ends that loop. Location starts once the
 * fine-location permission is in place. It stops after the first successful fix and in onStop,
 * restarts in onRestart, and the client is destroyed in onDestroy. Tapping ll_sign_in checks the
 * bound device name, posts the fix, the remark and the user data as JSON, and on status "200"
 * reloads the history.
 */
package com.evvenor.tingche.ui.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.SignInHistoryListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.SignInInfo;
import com.evvenor.tingche.presenter.SignInPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.Dialog.Dialog_Model;
import com.evvenor.tingche.uiinterface.ISignInView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SignInActivity extends DSBaseActivity implements AMapLocationListener, ISignInView {

    /**
     * Message code for a clock tick; the handler ignores messages with any other what value.
     */
    private static final int TICK_ID = 10000;
    private TextView tv_loaction;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix; null until onLocationChanged gets one, and signIn refuses to post while
     * it is null.
     */
    private AMapLocation mAMapLocation;
    private LinearLayout ll_sign_in;
    private TextView tv_number;
    private TextView tv_riqi;
    private TextView tv_remark;
    /**
     * Keeps the ticker loop running; onDestroy sets it to false.
     */
    private boolean isTime = true;
    private MyHandler mMyHandler;
    private Thread mThread;
    private TextView tv_time;
    private RecyclerView recycler_view;
    /**
     * Remark from the dialog; it starts as an empty string, so the request always carries a remark
     * value.
     */
    private String mRemark = "";
    private SignInHistoryListAdapter mSignInHistoryListAdapter;
    private SignInPresenter mSignInPresenter;
    private TextView tv_sign_in_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("签到");
        img_right.setImageResource(R.drawable.white_menu_icon);
        img_right1.setImageResource(R.drawable.white_setting_icon);
        img_right.setVisibility(View.VISIBLE);
        img_right1.setVisibility(View.VISIBLE);
        ll_sign_in = findViewById(R.id.ll_sign_in);
        ll_sign_in.setOnClickListener(this);
        tv_remark = findViewById(R.id.tv_remark);
        tv_remark.setOnClickListener(this);
        tv_riqi = findViewById(R.id.tv_riqi);
        tv_number = findViewById(R.id.tv_number);
        tv_time = findViewById(R.id.tv_time);
        tv_sign_in_time = findViewById(R.id.tv_sign_in_time);
        tv_riqi.setText(DSDataUtil.getDateTime() + "  " + DSDataUtil.getWeek());
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Day of the month as a plain number, for example "5" on the 5th.
        tv_number.setText(String.valueOf(day));
        tv_loaction = findViewById(R.id.tv_loaction);
        // Without the permission, location waits for onRequestPermissionsResult with request code
        // 2; with it, location starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            showLocation();
        }
        // Fills the clock label immediately, so it is not blank during the first second before the
        // ticker fires.
        setTimeInfo();
        // The handler has to exist before initThread starts the thread, because each tick
        // dereferences mMyHandler.
        mMyHandler = new MyHandler(this);
        initThread();
        mSignInPresenter = new SignInPresenter(this);
        mSignInPresenter.getHistoryList(DSDataUtil.getDateTime());
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mSignInHistoryListAdapter = new SignInHistoryListAdapter(this);
        recycler_view.setAdapter(mSignInHistoryListAdapter);
    }


    /**
     * Ticker thread. Every 1000 ms it posts TICK_ID to mMyHandler, because views may only be
     * changed from the main thread.
     */
    private void initThread() {
        mThread = new Thread() {
            @Override
            public void run() {
                // isTime is checked once per sleep, so the loop ends within about a second of
                // onDestroy clearing it.
                while (isTime) {
                    try {
                        Thread.sleep(1000);
                        Message m = mMyHandler.obtainMessage();
                        m.what = TICK_ID;
                        mMyHandler.sendMessage(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }


    private void setTimeInfo() {
        tv_sign_in_time.setText(DSDataUtil.getDateHour());
    }

    private void showLocation() {
        try {
            // Asks for high-accuracy updates every 5000 ms, delivered to onLocationChanged on this
            // activity.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(5000);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setNeedAddress(true);
            mlocationClient.startLocation();  //启动定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            try {
                // Error code 0 means the fix succeeded; the label shows the AOI name, and the
                // remaining lines only log details.
                if (aMapLocation.getErrorCode() == 0) {
                    mAMapLocation = aMapLocation;
                    tv_loaction.setText(mAMapLocation.getAoiName());
                    Log.i("定位类型", aMapLocation.getLocationType() + "");
                    Log.i("获取纬度", aMapLocation.getLatitude() + "");
                    Log.i("获取经度", aMapLocation.getLongitude() + "");
                    Log.i("获取精度信息", aMapLocation.getAccuracy() + "");
                    Log.i("地址", aMapLocation.getAddress());
                    Log.i("国家信息", aMapLocation.getCountry());
                    Log.i("省信息", aMapLocation.getProvince());
                    Log.i("城市信息", aMapLocation.getCity());
                    Log.i("城区信息", aMapLocation.getDistrict());
                    Log.i("街道信息", aMapLocation.getStreet());
                    Log.i("街道门牌号信息", aMapLocation.getStreetNum());
                    Log.i("城市编码", aMapLocation.getCityCode());
                    Log.i("地区编码", aMapLocation.getAdCode());
                    Log.i("获取当前定位点的AOI信息", aMapLocation.getAoiName());
                    Log.i("获取当前室内定位的建筑物Id", aMapLocation.getBuildingId());
                    Log.i("获取当前室内定位的楼层", aMapLocation.getFloor());
                    Log.i("获取GPS的当前状态", aMapLocation.getGpsAccuracyStatus() + "");
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    Log.i("获取定位时间", df.format(date));
                    // Stops after the first good fix, so mAMapLocation keeps that fix until
                    // onRestart starts updates again; failed fixes keep updates running.
                    mlocationClient.stopLocation();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches request code 2 from onCreate; showLocation runs without inspecting
            // grantResults.
            case 2:
                showLocation();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client is null if location was never started or has already been destroyed.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Visible again: updates start again, until the next fix stops them.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    private void destroyLocation() {
        if (null != mlocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mlocationClient.onDestroy();
            // Cleared so the null checks in onStop and onRestart skip the destroyed client.
            mlocationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Location and ticker are shut down before the base class teardown.
        destroyLocation();
        isTime = false;
        super.onDestroy();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right1:
                startActivity(new Intent(this, BindDeviceIdActivity.class));
                break;
            case R.id.img_right:
                startActivity(new Intent(this, SignInHistoryActivity.class));
                break;
            case R.id.ll_sign_in:
                // A null or empty Qqname means no device is bound; img_right1 opens
                // BindDeviceIdActivity to bind one.
                if (AccountUtils.getUser().getQqname() == null || "".equals(AccountUtils.getUser().getQqname())) {
                    ZJToastUtil.showShort("您还没有绑定设备，请点击右上角按钮进行绑定");
                    return;
                }
                // The bound Qqname must equal MyUtil.getDeviceName(); otherwise the user has to
                // unbind the other device first.
                if (AccountUtils.getUser().getQqname() != null && !MyUtil.getDeviceName().equals(AccountUtils.getUser().getQqname())) {
                    ZJToastUtil.showShort("您绑定的不是该设备，如果想绑定该设备，请先解绑之前的设备");
                    return;
                }
                signIn();
                break;
            case R.id.tv_remark:
                showInfo();
                break;
        }
    }

    private void signIn() {
        if (mAMapLocation == null) {
            ZJToastUtil.showShort("获取位置信息失败");
            return;
        }
        // JSON body: coordinates, full address and AOI name from the stored fix, plus the remark,
        // the user id and Build.FINGERPRINT as deviceid.
        HashMap<Object, Object> params = new HashMap<>();
        params.put("remark", mRemark);
        params.put("lon", mAMapLocation.getLongitude());
        params.put("lat", mAMapLocation.getLatitude());
        params.put("completeInfo", mAMapLocation.getAddress());
        params.put("locationinfo", mAMapLocation.getAoiName());
        params.put("userid", AccountUtils.getsUserId());
        params.put("deviceid", Build.FINGERPRINT);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/signin/addentity", params, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {

            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (httpResBean != null) {
                        // The status is compared as the string "200"; on success, today's history
                        // is reloaded so the list and duration refresh. Any other status shows the
                        // server's msg.
                        if ("200".equals(httpResBean.getStatus())) {
                            ZJToastUtil.showShort("打卡成功");
                            mSignInPresenter.getHistoryList(DSDataUtil.getDateTime());
                        } else {
                            ZJToastUtil.showShort(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Non-cancelable dialog with a text field; confirming stores the text in mRemark for the next
     * signIn and echoes it on tv_remark.
     */
    private void showInfo() {
        Dialog_Model.Builder builder = new Dialog_Model.Builder(this);
        builder.setTitle("填写备注");
        builder.setCancelable(false);
        builder.showEditText();
        builder.setMidButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mRemark = builder.getEditTextInfo();
                tv_remark.setText("备注：" + mRemark);
            }
        });
        builder.create().show();
    }

    @Override
    public void onSignInSuc(List<SignInInfo.ObjBean.RecordsBean> recordsBeanList) {
        mSignInHistoryListAdapter.setList(recordsBeanList);
        if (recordsBeanList != null && recordsBeanList.size() >= 2) {
            SignInInfo.ObjBean.RecordsBean startBean = recordsBeanList.get(0);
            SignInInfo.ObjBean.RecordsBean endBean = recordsBeanList.get(recordsBeanList.size()-1);
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = format.parse(startBean.getSignTime());
                Date d2 = format.parse(endBean.getSignTime());
                long diff = d2.getTime() - d1.getTime();
                long seconds = diff / 1000;
                long minutes = seconds / 60;
                long hours = seconds / 60 / 60;
                if (minutes > 60) {
                    tv_time.setText(hours + "小时");
                } else {
                    tv_time.setText(minutes + "分钟");
                }
            } catch (Exception e) {

            }
        } else {
            // Fewer than two records, or a null list, counts as zero hours.
            tv_time.setText("0小时");
        }
    }

    @Override
    public void onSignInErr() {

    }

    /**
     * Static class with a weak reference, so queued ticks do not keep a finished activity alive; a
     * tick that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler  //创建并申明Handler用于外部弱引用
    {
        private WeakReference<SignInActivity> mReference; //申明外部弱引用对象

        public MyHandler(SignInActivity activity) {
            this.mReference = new WeakReference<SignInActivity>(activity);
        } //构造函数，创建外部引用的弱引用

        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (mReference != null) {
                SignInActivity activity = mReference.get(); //获得外部类引用
                if (activity != null && m.what == TICK_ID) {
                    activity.setTimeInfo();
                }
            }
        }
    }
}
