/*
 * Shows one month's attendance performance as a list of weekly records. The month arrives as the
 * "month" intent extra in yyyy-MM form; onCreate uses it for the title, starts the request and
 * shows the loading layout. getPersonalPerformanceList posts a fixed first page of up to 1000
 * rows, with a mondaydate query derived from the month's first day. Its callback drops weeks
 * outside the month, fills the adapter and switches the status layout. Pull-to-refresh and the
 * empty/error retry clicks rerun the same request; load-more is switched off.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.PerformanceListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.task.PersonalPerformance;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人考勤绩效
 */
public class PerformanceActivity extends DSBaseActivity {
  
  private RecyclerView recycler_view;
  private SmartRefreshLayout smart_refresh;
  private PerformanceListAdapter mPerformanceListAdapter;
  private StatusLayoutManager mStatusLayoutManager;
  /**
   * Month string from the intent, used for the title, for the request date and for filtering
   * returned weeks by substring.
   */
  private String mCurrentMonth;
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_performance);
    setStatusbarColor(getResources().getColor(R.color.main_title_blue));
    initTitleView();
    
    recycler_view = findViewById(R.id.recycler_view);
  
    smart_refresh = findViewById(R.id.smart_refresh);
    // Both refresh and load-more callbacks go through one listener, but only refresh does anything
    // here.
    smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
    smart_refresh.setEnableLoadmore(false);
  
    mStatusLayoutManager = DSFactory.getStatusLayoutManager(
        smart_refresh,mOnStatusChildClickListener);
    
    LinearLayoutManager layoutManager = new LinearLayoutManager(PerformanceActivity.this);
    recycler_view.setLayoutManager(layoutManager);
    mPerformanceListAdapter = new PerformanceListAdapter(this);
    recycler_view.setAdapter(mPerformanceListAdapter);
    
    // Without the extra, mCurrentMonth stays null, no request is made and no status layout is
    // shown.
    if (getIntent().hasExtra("month")){
      mCurrentMonth = getIntent().getStringExtra("month");
      tv_main_title.setText(mCurrentMonth+"考勤情况");
      getPersonalPerformanceList();
      mStatusLayoutManager.showLoadingLayout();
    }
  }
  
  private void getPersonalPerformanceList() {
    Map<String, Object> bodyMap = new HashMap<>();
    bodyMap.put("current", 1);
    bodyMap.put("size", 1000);
    
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
  
    Date date;
    try {
      // Appending "-01" turns a yyyy-MM month into that month's first day for the yyyy-MM-dd
      // parser; a parse failure is printed and the method returns without sending anything.
      date = formatter.parse(mCurrentMonth + "-01");
      calendar.setTime(date);
    } catch (ParseException e) {
      e.printStackTrace();
      return;
    }
  
    // The parsed first day and the 7 go to DSDataUtil.getPastDate, and its result is sent as the
    // mondaydate query parameter.
    String mondayDate = DSDataUtil.getPastDate(7, date);
    String para = "?mondaydate="+mondayDate;
    
    OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/psweeklyachievements/list" + para, bodyMap,
        new CallBackUTF8() {
          
          @Override
          public void onSuccess(Response response, String data) {
            try {
              // Ending the refresh first stops the pull-to-refresh indicator whatever the body
              // turns out to contain.
              smart_refresh.finishRefresh();
              PersonalPerformance personalPerformance = GsonUtil.GsonToBean(data, PersonalPerformance.class);
              // A body that Gson cannot map to a bean yields null here and leaves the status
              // layout as it was.
              if (personalPerformance != null) {
                if ("200".equals(personalPerformance.getStatus())) {
                  // A missing obj throws here; the catch below turns that into the error layout.
                  if (personalPerformance.getObj().getRecords() != null &&
                      personalPerformance.getObj().getRecords().size() > 0) {
                    List<PersonalPerformance.ObjBean.RecordsBean> records = personalPerformance.getObj().getRecords();
                    
                    // keep only the weeks that touch the current month
                    for (int i = records.size() - 1; i >= 0; i--) {
                      // Walking from the end keeps indexes of unvisited records valid while items
                      // are removed. A week is kept when either its Monday or its Sunday string
                      // contains the month, so a week starting in the previous month and ending in
                      // this one stays.
                      PersonalPerformance.ObjBean.RecordsBean recordsBean = records.get(i);
                      if (!recordsBean.mondaydate.contains(mCurrentMonth)
                          && !recordsBean.sundaydate.contains(mCurrentMonth)){
                        records.remove(recordsBean);
                      }
                    }
                    
                    mPerformanceListAdapter.setPersonalList(records);
                    mStatusLayoutManager.showSuccessLayout();
                  } else {
                    mStatusLayoutManager.showEmptyLayout();
                  }
                } else {
                  // Status is compared as the string "200"; any other value shows the server
                  // message and the error layout.
                  ZJToastUtil.showShort(personalPerformance.getMsg());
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
          public void onComplete(String response) {
            smart_refresh.finishRefresh();
            mStatusLayoutManager.showErrorLayout();
          }
        });
  }
  
  /**
   * Reruns the whole request on pull-down; onLoadmore stays empty because load-more is disabled in
   * onCreate.
   */
  private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
      getPersonalPerformanceList();
    }
    
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    
    }
  };
  
  private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
    @Override
    public void onCustomerChildClick(View view) {
    
    }
    
    @Override
    public void onEmptyChildClick(View view) {
      // Retry from the empty or error view sends the same request and switches back to the loading
      // layout.
      getPersonalPerformanceList();
      mStatusLayoutManager.showLoadingLayout();
    }
    
    @Override
    public void onErrorChildClick(View view) {
      getPersonalPerformanceList();
      mStatusLayoutManager.showLoadingLayout();
    }
  };
  
  @Override
  public void onViewClick(View view) {
    super.onViewClick(view);
    switch (view.getId()){
      case R.id.img_back:
        finish();
        break;
      default:
        break;
    }
  }
  
  
}
