/*
 * Daily work report screen that shows a date title, opens ChooseDataActivity from the right title
 * icon, and reveals a hidden text field with the keyboard raised when the edit icon is tapped. It
 * registers with EventBus in onCreate and unregisters in onDestroy, so a SelectDataEvent posted by
 * the calendar screen while this one is alive replaces the shown date. The title starts at today's
 * date.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.event.SelectDataEvent;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyWorkReportActivity extends DSBaseActivity {
    /**年月日*/
    private TextView tv_date_title;
    /**加入统计*/
    private TextView tv_date_add;
    /**清空按钮*/
    private ImageView iv_delete;
    /**编辑按钮*/
    private ImageView iv_edit;
    /**编辑输入框*/
    private EditText edit_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_work_report);
        // Registered before the calendar can be opened, so a day chosen there is always delivered
        // back. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initTitleView();
        tv_main_title.setText("工作日报");
        img_right.setImageResource(R.drawable.rili_icon);
        img_right.setVisibility(View.VISIBLE);
        edit_text = findViewById(R.id.edit_text);
        tv_date_title = findViewById(R.id.tv_date_title);
        tv_date_add = findViewById(R.id.tv_date_add);
        iv_delete = findViewById(R.id.iv_delete);
        iv_edit = findViewById(R.id.iv_edit);
        iv_delete.setOnClickListener(this);
        iv_edit.setOnClickListener(this);

        // The field stays hidden until the edit icon is tapped.
        edit_text.setVisibility(View.GONE);

        showDate(CalendarDay.today());
    }

    private void showDate(CalendarDay day) {
        // The year, month and day numbers are joined with the Chinese unit characters and no zero
        // padding, so a single-digit month or day is shown as one digit.
        tv_date_title.setText(day.getYear() + "年" + day.getMonth() + "月" + day.getDay() + "日");
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                startActivity(new Intent(this,ChooseDataActivity.class));
                break;

            case R.id.iv_edit:
                //点击编辑按钮，
                edit_text.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(edit_text);
                break;
        }
    }

    /**
     * 接收的选择
     * @param selectDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDataEvent selectDataEvent){
        if(selectDataEvent != null){
            showDate(selectDataEvent.calendarDay);

        }
    }

    //弹出软键盘
    public void showSoftInputFromWindow(EditText editText) {
        // The field is made focusable and focused before asking for the keyboard, because the
        // input method shows only for a view that can hold focus. Flags of 0 mean a plain show
        // request.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and lets the bus
        // release its reference to it.
        EventBus.getDefault().unregister(this);
    }
}
