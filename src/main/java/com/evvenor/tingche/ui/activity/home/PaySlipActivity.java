/*
 * Shows one month's pay slip for the logged-in user, with a password overlay that has to be
 * confirmed before the first load. checkPassWord sends the user's true name and the typed password
 * to a verification endpoint. On a success reply it calls getPaySlipInfo, which fetches records
 * for mCurrentMonth and passes the first one to setPaySlipInfo to fill the text views.
 * mCurrentMonth is the shared state: it starts as the current month and is replaced by the month
 * picker, which reloads the slip. It is also passed as the "month" extra to the attendance and
 * performance screens. A StatusLayoutManager wrapped around the scroll view switches between
 * loading, content and error views, and its error and empty views retry the load.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CheckPassWordInfo;
import com.evvenor.tingche.bean.PaySlipInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.mine.FeedBackActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

public class PaySlipActivity extends DSBaseActivity {

    /**
     * Display fields; setPaySlipInfo fills each one from a single record.
     */
    private TextView tv_true_pay,tv_should_pay,tv_accumulation_fund,tv_individual_income_tax,tv_should_base_income,tv_base_income,tv_jixiao_income,tv_should_jixiao_income,
             tv_company_yanglao,tv_company_yiliao,tv_company_shengyu,tv_company_gongshang,tv_company_shiye,tv_company_gongjijin,tv_company_total,
              tv_personal_yanglao,tv_personal_yiliao,tv_personal_shengyu,tv_personal_gongshang,tv_personal_shiye,tv_personal_gongjijin,tv_personal_total,
            tv_geshui,tv_fuli,tv_jiaban,tv_baoxiao;

    /**
     * Built lazily on the first tap of the calendar icon and reused afterwards, so the picker
     * keeps the user's last selection.
     */
    private TimePickerView mTimePickerView;

    /**
     * Month whose slip is shown; used in the request URL, the title and the "month" intent extras.
     * The picker writes it as four-digit year, dash, two-digit month.
     */
    private String mCurrentMonth;
    private LinearLayout ll_base_pay,ll_performance;
    private TextView tv_feedback;

    /**
     * Overlay holding the password form; hidden only after a successful password check.
     */
    private RelativeLayout rl_password_parent;
    private EditText edit_psw;
    private ImageView iv_clean;
    private Button btn_commit,btn_cancel;

    private NestedScrollView scrollView;
    private StatusLayoutManager mStatusLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_slip);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        img_right.setImageResource(R.drawable.small_rili);
        img_right.setVisibility(View.VISIBLE);
        tv_true_pay=findViewById(R.id.tv_true_pay);
        tv_should_pay=findViewById(R.id.tv_should_pay);
        tv_accumulation_fund=findViewById(R.id.tv_accumulation_fund);
        tv_individual_income_tax=findViewById(R.id.tv_individual_income_tax);
        tv_should_base_income=findViewById(R.id.tv_should_base_income);
        tv_base_income=findViewById(R.id.tv_base_income);
        tv_jixiao_income=findViewById(R.id.tv_jixiao_income);
        tv_should_jixiao_income=findViewById(R.id.tv_should_jixiao_income);


        tv_company_yanglao=findViewById(R.id.tv_company_yanglao);
        tv_company_yiliao=findViewById(R.id.tv_company_yiliao);
        tv_company_shengyu=findViewById(R.id.tv_company_shengyu);
        tv_company_gongshang=findViewById(R.id.tv_company_gongshang);
        tv_company_shiye=findViewById(R.id.tv_company_shiye);
        tv_company_gongjijin=findViewById(R.id.tv_company_gongjijin);
        tv_company_total=findViewById(R.id.tv_company_total);

        tv_personal_yanglao=findViewById(R.id.tv_personal_yanglao);
        tv_personal_yiliao=findViewById(R.id.tv_personal_yiliao);
        tv_personal_shengyu=findViewById(R.id.tv_personal_shengyu);
        tv_personal_gongshang=findViewById(R.id.tv_personal_gongshang);
        tv_personal_shiye=findViewById(R.id.tv_personal_shiye);
        tv_personal_gongjijin=findViewById(R.id.tv_personal_gongjijin);
        tv_personal_total=findViewById(R.id.tv_personal_total);

        tv_geshui=findViewById(R.id.tv_geshui);
        tv_fuli=findViewById(R.id.tv_fuli);
        tv_jiaban=findViewById(R.id.tv_jiaban);
        tv_baoxiao=findViewById(R.id.tv_baoxiao);

        ll_base_pay=findViewById(R.id.ll_base_pay);
        ll_performance=findViewById(R.id.ll_performance);
        ll_base_pay.setOnClickListener(this);
        ll_performance.setOnClickListener(this);
        tv_feedback=findViewById(R.id.tv_feedback);
        tv_feedback.setOnClickListener(this);
        mCurrentMonth= DSDataUtil.getYearAndMonthTime();
        // The title is the month followed by the pay-slip label, and it is rebuilt the same way
        // when the month changes.
        tv_main_title.setText(mCurrentMonth+"工资条");

        scrollView=findViewById(R.id.scrollView);
        // mOnStatusChildClickListener is a field initializer, so it is already set when it is
        // passed here.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(scrollView, mOnStatusChildClickListener);


        rl_password_parent=findViewById(R.id.rl_password_parent);
        // Setting a click listener, even null, makes the overlay clickable, so touches on it are
        // consumed instead of reaching the slip content underneath.
        rl_password_parent.setOnClickListener(null);
        edit_psw=findViewById(R.id.edit_psw);
        iv_clean=findViewById(R.id.iv_clean);
        // The clear icon stays hidden until the field has text; afterTextChanged below toggles it
        // after each edit.
        iv_clean.setVisibility(View.GONE);
        iv_clean.setOnClickListener(this);
        btn_commit=findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        btn_cancel=findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        edit_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including a space, shows the clear icon; an empty field hides it.
                if (s.length()>0){
                    iv_clean.setVisibility(View.VISIBLE);
                }else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Sends the URL-encoded true name and password as query parameters with no body and parses the
     * reply as CheckPassWordInfo. Status "200" and a true success flag together load the slip;
     * otherwise the server message is toasted and the overlay stays up. A null parse result or an
     * exception does nothing visible, and onError is empty, so a network failure also leaves the
     * form as it is.
     */
    private void checkPassWord(String password) {
        String userName = URLEncoder.encode(AccountUtils.getUser().getTrueName());
        String url="http://203.0.113.10:9095/member/user/verificationPassword?name="+userName+"&password="+URLEncoder.encode(password);
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    CheckPassWordInfo checkInfo = GsonUtil.GsonToBean(result, CheckPassWordInfo.class);
                    if (null != checkInfo) {
                        if ("200".equals(checkInfo.getStatus())) {
                            if (checkInfo.isSuccess()){
                                // The load is started before the overlay is hidden; getPaySlipInfo
                                // shows its own loading view meanwhile.
                                getPaySlipInfo();
                                rl_password_parent.setVisibility(View.GONE);
                            }else {
                                ZJToastUtil.showShort(checkInfo.getMsg());
                            }

                        } else {
                            ZJToastUtil.showShort(checkInfo.getMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onComplete(String result) {

            }

            @Override
            public void onError(Call call, IOException e) {

            }
        });
    }

    /**
     * Retry hooks for the status views: both the error and the empty view reload the current
     * month, and the custom view does nothing.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {

        @Override
        public void onCustomerChildClick(View view) {

        }

        @Override
        public void onErrorChildClick(View view) {
            getPaySlipInfo();
        }

        @Override
        public void onEmptyChildClick(View view) {
            getPaySlipInfo();
        }
    };


    /**
     * Shows the loading view, then posts page 1 with size 10 as the JSON body, with the encoded
     * name and mCurrentMonth as query parameters.
     */
    private void getPaySlipInfo() {
        mStatusLayoutManager.showLoadingLayout();
        HashMap<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("size", 10);
        String userName = URLEncoder.encode(AccountUtils.getUser().getTrueName());
        String url="http://203.0.113.10:9095/anbao/payslipinfo/list?emname="+userName+"&wagesmonth="+mCurrentMonth;
        OkHttpManager.getInstance().postJson(url, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
              try {
                  mStatusLayoutManager.showSuccessLayout();
                  PaySlipInfo paySlipInfo = GsonUtil.GsonToBean(result, PaySlipInfo.class);
                  if (null != paySlipInfo) {
                      if ("200".equals(paySlipInfo.getStatus())) {
                          List<PaySlipInfo.ObjBean.RecordsBean> records = paySlipInfo.getObj().getRecords();
                          // Only the first record is displayed. An empty or null list still shows
                          // the content view without touching the text views, so values from an
                          // earlier month stay on screen.
                          if (null!=records&&records.size()>0){
                              setPaySlipInfo(records.get(0));
                              mStatusLayoutManager.showSuccessLayout();
                          }else {
                              mStatusLayoutManager.showSuccessLayout();
                          }
                      } else {
                          // A non-200 status toasts the server message and shows the error view,
                          // whose tap calls getPaySlipInfo again.
                          ZJToastUtil.showShort(paySlipInfo.getMsg());
                          mStatusLayoutManager.showErrorLayout();
                      }
                  }else {
                      mStatusLayoutManager.showErrorLayout();
                  }
              }catch (Exception e){
                  mStatusLayoutManager.showErrorLayout();
                  e.printStackTrace();
              }



            }

            @Override
            public void onComplete(String result) {
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onError(Call call, IOException e) {
                mStatusLayoutManager.showErrorLayout();

            }
        });



    }

    /**
     * Copies one record into the views with String.valueOf, or with string concatenation for the
     * three labelled summary figures, whose label and value are joined by a line break.
     */
    private void setPaySlipInfo(PaySlipInfo.ObjBean.RecordsBean bean) {
        tv_true_pay.setText(String.valueOf(bean.getRealwages()));
        tv_should_pay.setText("应发工资\n"+bean.getTotalwages());
        // Summed from the two subtotal fields: for example, 1200.5 and 800.25 give 2000.75, shown
        // under the label.
        double accumulation_fund = bean.getPbsubtotal() + bean.getPssubtotal();
        tv_accumulation_fund.setText("社保公积金\n"+accumulation_fund);
        tv_individual_income_tax.setText("个人所得税\n"+bean.getPsincometax());
        tv_base_income.setText(String.valueOf(bean.getBasicwagebase()));
        tv_should_base_income.setText(String.valueOf(bean.getBasicwagepay()));
        tv_jixiao_income.setText(String.valueOf(bean.getPerfpaybase()));
        tv_should_jixiao_income.setText(String.valueOf(bean.getPerfwagepay()));

        tv_company_yanglao.setText(String.valueOf(bean.getPbpension()));
        tv_company_yiliao.setText(String.valueOf(bean.getPbmedical()));
        tv_company_shengyu .setText(String.valueOf(bean.getPbbirth()));
        tv_company_gongshang  .setText(String.valueOf(bean.getPbinjury()));
        tv_company_shiye.setText(String.valueOf(bean.getPbunemploy()));
        tv_company_gongjijin.setText(String.valueOf(bean.getPbcommonfund()));
        tv_company_total.setText(String.valueOf(bean.getPbsubtotal()));

        tv_personal_yanglao.setText(String.valueOf(bean.getPspension()));
        tv_personal_yiliao.setText(String.valueOf(bean.getPsmedical()));
        tv_personal_shengyu.setText(String.valueOf(bean.getPsbirth()));
        tv_personal_gongshang.setText(String.valueOf(bean.getPsinjury()));
        tv_personal_shiye.setText(String.valueOf(bean.getPsunemploy()));
        tv_personal_gongjijin.setText(String.valueOf(bean.getPscommonfund()));
        tv_personal_total.setText(String.valueOf(bean.getPssubtotal()));

        // Shows the same getPsincometax value as tv_individual_income_tax, in the detail list.
        tv_geshui.setText(String.valueOf(bean.getPsincometax()));
        // These three rows are not read from the record; String.valueOf(0.00F) puts the text "0.0"
        // in each.
        tv_fuli.setText(String.valueOf(0.00F));
        tv_jiaban.setText(String.valueOf(0.00F));
        tv_baoxiao.setText(String.valueOf(0.00F));



    }


    /**
     * Builds the year-month picker once and shows it. Picking a month reformats it, updates
     * mCurrentMonth and the title, and reloads the slip.
     */
    private void showMonthPickView() {
        if (mTimePickerView==null){

            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so month 0 is January; the start bound is the first
            // day of 1910.
            startDate.set(1910,0,1);

            mTimePickerView = new TimePickerBuilder(PaySlipActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Formats the chosen date as four-digit year, dash, two-digit month, the same
                    // pattern the request URL receives as wagesmonth.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    mCurrentMonth=sdf.format(date);
                    tv_main_title.setText(mCurrentMonth+"工资条");
                    getPaySlipInfo();
                }
            }).setType(new boolean[]{true, true, false, false, false, false})//只显示年月
                    .setDecorView((RelativeLayout) findViewById(R.id.rl_memeber_root))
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
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, selectedDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .setOutSideCancelable(true)
                    .build();
        }
        // Later calls reuse the built picker, so the range end stays at the moment it was first
        // built.
        mTimePickerView.show();
    }

    /**
     * Dispatches clicks by view id. The attendance and performance rows carry mCurrentMonth as the
     * "month" extra, the calendar icon opens the picker, and the clear icon empties the password
     * field. Both the back image and the overlay's cancel button finish the activity.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(PaySlipActivity.this,FeedBackActivity.class));
                break;

            case R.id.ll_base_pay:
                Intent intent = new Intent(PaySlipActivity.this, AttendanceRecordActivity.class);
                intent.putExtra("month",mCurrentMonth);
                startActivity(intent);
                break;
            case R.id.ll_performance:
                Intent intent2 = new Intent(PaySlipActivity.this, PerformanceActivity.class);
                intent2.putExtra("month",mCurrentMonth);
                startActivity(intent2);
                break;

            case R.id.img_right:
                showMonthPickView();
                break;
            case R.id.iv_clean:
                edit_psw.setText("");
                break;
            case R.id.btn_commit:
                String password = edit_psw.getText().toString();
                // Only an empty field is rejected here; a whitespace-only password is still sent
                // to checkPassWord.
                if (TextUtils.isEmpty(password)){
                    ZJToastUtil.showShort("请输入登录密码");
                    return;
                }
                checkPassWord(password);
                break;
            case R.id.btn_cancel:
                finish();
                break;


        }

    }
}
