/*
 * Shows a single-selection calendar with today preselected and given a background drawable, and
 * returns a tapped day to other screens through EventBus. onDateSelected wraps the day in a
 * SelectDataEvent, posts it and finishes, so the choice reaches subscribers such as the daily
 * report screen rather than coming back as an activity result. On creation it also sends a form
 * request for one month of daily records and only logs the reply.
 */
package com.evvenor.tingche.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.event.SelectDataEvent;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;

public class ChooseDataActivity extends DSBaseActivity implements OnDateSelectedListener {

    private MaterialCalendarView calendarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_data);
        initTitleView();
        tv_main_title.setText("时间选择");
        calendarView = findViewById(R.id.calendarView);
        calendarView.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Large);
        calendarView.setDateTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        calendarView.setWeekDayTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        LocalDate nowDate = LocalDate.now();
        calendarView.setSelectedDate(nowDate);
        calendarView.setSelectionColor(getResources().getColor(R.color.main_title_blue));
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Any day the user taps triggers onDateSelected, which both delivers the day and closes
        // this screen.
        calendarView.setOnDateChangedListener(this);
        calendarView.addDecorator(new TodayDecorator());


        getDailyDate();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        SelectDataEvent event = new SelectDataEvent();
        event.calendarDay = date;
        // Only subscribers registered at this moment receive the event, so the screen that opened
        // this one must still be registered.
        EventBus.getDefault().post(event);
        // Finishes right after posting, so each visit returns exactly one chosen day.
        finish();
    }

    /**
     * 给今天设置背景
     */
    private class TodayDecorator implements DayViewDecorator {

        /**
         * Captured once, when the decorator is constructed, and compared against every displayed
         * day.
         */
        private final CalendarDay today;
        private final Drawable backgroundDrawable;

        public TodayDecorator() {
            today = CalendarDay.today();
            backgroundDrawable = getResources().getDrawable(R.drawable.today_rect_bg);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only the single day equal to the captured today gets decorated.
            return today.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(backgroundDrawable);
        }

    }


    /**
     * 获取月份的日常数据
     */
    private void getDailyDate(){


        // The month travels as the yearandmonth query parameter in the URL, and no form body is
        // sent.
        OkHttpManager.getInstance().postForm("http://203.0.113.1:9095/anbao/userdaily/getByMonth?yearandmonth=2019-12", null, new CallBackUTF8() {

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // The reply is only logged and does not change the calendar.
                    Log.d("getDailyDate"," result= "+result);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete(String result) {
                ZJToastUtil.showShort(result);
            }

            @Override
            public void onError(Call call, IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
