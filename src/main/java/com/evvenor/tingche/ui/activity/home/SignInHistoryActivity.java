/*
 * Lists sign-in records one month at a time. On create it shows the current year-month in tv_date
 * and asks SignInPresenter for that month. Tapping the label opens a year-and-month picker, and
 * the chosen month is written back to the label and sent as a new request. The presenter answers
 * through the ISignInView callbacks, and a successful answer hands the records to the list
 * adapter.
 */
package com.evvenor.tingche.ui.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.SignInHistoryListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.SignInInfo;
import com.evvenor.tingche.presenter.SignInPresenter;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.uiinterface.ISignInView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignInHistoryActivity extends DSBaseActivity implements ISignInView{

    private RecyclerView recycler_view;
    private SignInHistoryListAdapter mSignInHistoryListAdapter;
    private SignInPresenter mSignInPresenter;
    private TextView tv_date;
    /**
     * Built on the first tap of tv_date and reused on later taps, so its listener and settings are
     * only set up once.
     */
    private TimePickerView mTimePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_history);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("签到记录");
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mSignInHistoryListAdapter = new SignInHistoryListAdapter(this);
        recycler_view.setAdapter(mSignInHistoryListAdapter);

        // The presenter gets this activity as its view, so results come back through onSignInSuc
        // and onSignInErr.
        mSignInPresenter = new SignInPresenter(this);
        tv_date = findViewById(R.id.tv_date);
        // The label and the first request both take the current year-month from the same helper,
        // so the first screen shows the month being queried.
        tv_date.setText(DSDataUtil.getYearAndMonthTime());
        // Registers this activity as the click listener so taps reach onViewClick, where tv_date
        // opens the month picker.
        tv_date.setOnClickListener(this);
        mSignInPresenter.getHistoryList(DSDataUtil.getYearAndMonthTime());
    }

    /**
     * Creates the picker only while mTimePickerView is null, then shows it on every call.
     */
    private void showMonthPickView() {
        if (mTimePickerView == null) {
            Calendar selectDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months start at 0, so this sets January 1st of 1910 as the earliest
            // selectable point. The latest is selectDate, which is the current time, so future
            // months cannot be picked.
            startDate.set(1910,0,1);
            //时间选择器，只显示年和月
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The chosen month becomes a four-digit year, a hyphen and a two-digit month,
                    // and this same text is used for both the label and the request.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                    String time = simpleDateFormat.format(date);
                    tv_date.setText(time);
                    mSignInPresenter.getHistoryList(time);
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setDecorView((ViewGroup) findViewById(R.id.rl_memeber_root))
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(R.color.main_title_blue)//标题文字颜色
                    .setSubmitColor(R.color.main_title_blue)//确定按钮文字颜色
                    .setCancelColor(R.color.color_909090)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectDate)
                    .setRangDate(startDate, selectDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .setOutSideCancelable(true)
                    .build();
        }

        // Runs on every tap, whether the picker was just built or reused.
        mTimePickerView.show();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // img_back closes the screen. tv_date opens the month picker.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_date:
                showMonthPickView();
                break;
        }
    }

    @Override
    public void onSignInSuc(List<SignInInfo.ObjBean.RecordsBean> data) {
        // Each month choice triggers a new request, and its result arrives here and goes to the
        // adapter.
        mSignInHistoryListAdapter.setList(data);
    }

    @Override
    public void onSignInErr() {

    }
}
