/*
 * Collects an incident report from a form (title, reporter, contact, description and time) and
 * posts it as JSON to a server. onCreate binds the fields, sets this activity as click listener
 * for the time row and the commit button, and builds the time picker once. onViewClick handles
 * three ids: back finishes, the time row shows the picker, and commit runs addPolice. The picker
 * writes the chosen time into tv_time, and addPolice later reads it from there as the report time.
 * A response whose status is "200" closes the screen.
 */
package com.evvenor.tingche.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddPoliceRecordActivity extends DSBaseActivity {
    private RelativeLayout rl_select_time;
    private TimePickerBuilder mTimePickerBuilder;
    private TimePickerView mTimePickerView;
    private TextView tv_time;
    private EditText edit_police_title,edit_account,edit_connect_way,edit_descript;
    private Button btn_login_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_police_record);
        initTitleView();
        tv_main_title.setText("发布警情");
        rl_select_time = findViewById(R.id.rl_select_time);
        rl_select_time.setOnClickListener(this);
        edit_police_title = findViewById(R.id.edit_police_title);
        edit_account= findViewById(R.id.edit_account);
        edit_connect_way= findViewById(R.id.edit_connect_way);
        edit_descript= findViewById(R.id.edit_descript);
        btn_login_commit= findViewById(R.id.btn_login_commit);
        btn_login_commit.setOnClickListener(this);

        tv_time = findViewById(R.id.tv_time);
        // Builds the picker during creation so that mTimePickerView is already set when a click on
        // the time row calls show().
        initTimerPick();
    }

    private void initTimerPick() {
        // The null guard means repeated calls reuse the first picker instead of building another
        // one.
        if (mTimePickerView == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Holds the current moment. It serves both as the initial wheel position and as the
            // upper bound of the range, so a time later than when the screen opened cannot be
            // chosen.
            Calendar selectedDate = Calendar.getInstance();
            // Calendar months are zero-based, so 0 here is January and the lower bound is the
            // first day of 1910.
            startDate.set(1910, 0, 1);
            // The type array turns the first (year) column off and the month, day, hour, minute
            // and second columns on.
            mTimePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Produces a fixed 19-character text with zero-padded fields, which is always
                    // long enough to pass the length check in addPolice.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    tv_time.setText(sdf.format(date));
                }
            }).setType(new boolean[]{false, true, true, true, true, true})
                    .setDecorView((ViewGroup) findViewById(R.id.rl_add_police_root))
                    .setCancelText("取消")
                    .setSubmitText("确认")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("请选择时间")
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setTitleColor(R.color.main_title_blue)
                    .setSubmitColor(R.color.main_title_blue)
                    .setCancelColor(R.color.green_52a845)
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setOutSideCancelable(true);
            mTimePickerView = mTimePickerBuilder.build();
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_login_commit:
                addPolice();
                break;

            case R.id.rl_select_time:
                // Reuses the single picker built in initTimerPick.
                mTimePickerView.show();
                break;
        }
    }

    /**
     * 新添加警情事件
     */
    private void addPolice() {
        // Each field is trimmed and checked in form order. The first empty one shows its own toast
        // and returns before any request is built, so input that is only whitespace counts as
        // missing.
        String title = edit_police_title.getText().toString().trim();
        if(title.length() == 0){
            ZJToastUtil.showShort("请输入报警标题");
            return;
        }

        String reporter = edit_account.getText().toString().trim();
        if(reporter.length() == 0){
            ZJToastUtil.showShort("请输入报警人员");
            return;
        }

        String manner = edit_connect_way.getText().toString().trim();
        if(manner.length() == 0){
            ZJToastUtil.showShort("请输入联系方式");
            return;
        }

        String des = edit_descript.getText().toString().trim();
        if(des.length() == 0){
            ZJToastUtil.showShort("请输入警情描述");
            return;
        }

        String time = tv_time.getText().toString().trim();
        // Text of three characters or fewer counts as no time picked. Any value set by the picker
        // is 19 characters, so it passes.
        if(time.length() <= 3){
            ZJToastUtil.showShort("请输入报警时间");
            return;
        }


        // The reporter goes under "name" and the contact text under "mobile". The server keys do
        // not match the edit field ids.
        Map<Object, Object> params = new HashMap();
        params.put("name",reporter);
        params.put("mobile",manner);
        params.put("policedesc",des);
        params.put("policetime",time);
        params.put("title",title);

        // The request is asynchronous. addPolice returns at once, and the outcome arrives only
        // through the callback methods below.
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/policeinfo", params, new CallBackUTF8() {

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean resBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    // A null parse result shows nothing and leaves the screen open, so the user
                    // can submit again.
                    if (resBean != null) {
                        // The status is compared as the string "200". Any other status, including
                        // null, shows the server message instead.
                        if ("200".equals(resBean.getStatus())) {
                            ZJToastUtil.showShort("添加完成");
                            AddPoliceRecordActivity.this.finish();
                        } else {
                            ZJToastUtil.showShort(resBean.getMsg());
                        }
                    }
                }catch (Exception e){
                    // If the response cannot be handled, the screen is closed without any toast.
                    AddPoliceRecordActivity.this.finish();
                }

            }

            @Override
            public void onComplete(String result) {
                ZJToastUtil.showShort(result);
            }
        });


    }
}
