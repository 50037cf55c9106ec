/*
 * Lists the current user's bound vehicles and links to the screen for adding one. onCreate builds
 * an empty list adapter and sets the labels. getCarList runs on every onResume, so the list
 * reloads after returning from AddCarActivity. It posts a paged JSON query for the user's records
 * and gives the parsed records to the adapter. A server-side failure shows the server's message. A
 * network error or a parse exception leaves the list as it was.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.CarManagerListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CarInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车辆管理
 */
public class CarManageActivity extends DSBaseActivity {

    private RecyclerView recycler_view;
    private LinearLayout ll_add_car;
    private AppCompatTextView tv_add_car,tv_five_cars;
    /**
     * Created empty in onCreate; getCarList later supplies its records through setList.
     */
    CarManagerListAdapter mCarManagerListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_time_approval);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("车辆管理"));

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mCarManagerListAdapter = new CarManagerListAdapter(this);
        recycler_view.setAdapter(mCarManagerListAdapter);
        ll_add_car = findViewById(R.id.ll_add_car);
        // The activity itself is the listener; the ll_add_car case in onViewClick opens
        // AddCarActivity.
        ll_add_car.setOnClickListener(this);
        tv_add_car = findViewById(R.id.tv_add_car);
        tv_add_car.setText(LanguageUtil.getFinalLanguage("添加车辆"));
        tv_five_cars = findViewById(R.id.tv_five_cars);
        tv_five_cars.setText(LanguageUtil.getFinalLanguage("最多绑定5辆"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the list each time the screen comes back to
        // the front, for example after a car is added.
        getCarList();
    }

    private void getCarList(){
        //1、创建参数集合
        Map<Object, Object> map = new HashMap<>();
        // The body is nested as {"pager": {...}, "entity": {...}}; both inner maps are filled
        // after being put, which works because the outer map holds references to them.
        Map<String, Object> paramsPager = new HashMap<>();
        Map<String, Object> paramsEntity = new HashMap<>();
        map.put("pager", paramsPager);
        map.put("entity", paramsEntity);
        // Only page 1 with 10 rows is requested, so at most 10 vehicles can appear.
        paramsPager.put("current", 1);
        paramsPager.put("size", 10);
        paramsEntity.put("userid", AccountUtils.getsUserId());
        //2、开始网络请求
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/jmetauserlicense/listing", map, new CallBackUTF8() {

            // Network failures are ignored, and the adapter keeps whatever it last showed.
            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.i("getCarList = ", result);
                    // A malformed body throws into the catch below, leaving the list unchanged.
                    CarInfo carInfo = GsonUtil.GsonToBean(result, CarInfo.class);
                    if (carInfo != null) {
                        if (carInfo.isSuccess()) {

                            // Reached only when the parsed response reports success; getObj() is
                            // dereferenced without a null check, so a missing obj also lands in
                            // the catch.
                            mCarManagerListAdapter.setList(carInfo.getObj().getRecords());

                        } else {
                            // A response that parses but reports failure shows the server's msg as
                            // a short toast.
                            ZJToastUtil.showShort(carInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * The base class's handling runs first, then this screen's own cases for its two clickable
     * views.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_add_car:
                startActivity(new Intent(CarManageActivity.this,AddCarActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
