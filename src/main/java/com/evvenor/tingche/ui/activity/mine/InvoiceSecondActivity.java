/*
 * Collects the invoice title for one parking order and submits an invoice request. onCreate binds
 * the form, sets its labels through LanguageUtil, marks the company title as chosen, and reads the
 * order record passed under DETAIL_INFO. Tapping either check image updates isGongSi and shows or
 * hides the company fields, and the commit button reads isGongSi to decide which fields go into
 * the request map. addInvoice posts that map and, on a successful response, opens the invoice
 * history screen and closes this form.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.ParkingInfo;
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

// 开票申请界面
public class InvoiceSecondActivity extends DSBaseActivity {
    /**
     * Intent extra key whose value must be a Serializable ParkingInfo.ObjBean.RecordsBean; it
     * supplies the order number for the request.
     */
    public static final String DETAIL_INFO  = "detial_info";

    private Button btn_commit;
    private TextView tv_taitou_type;
    private ImageView iv_check_gongsi;
    private ImageView iv_check_geren;
    private EditText edit_gongsi;
    private EditText edit_code;
    private TextView tv_gongsi;
    private TextView tv_geren;

    /**
     * Starts true to match the check_selected image that onCreate puts on the company option.
     */
    private boolean isGongSi = true;  //是否是公司抬头
    private LinearLayout ll_gongsi_containor;
    private TextView tv_name_gongsi;
    private TextView tv_code_num;

    /**
     * Stays null when the intent lacks DETAIL_INFO, and commit then returns without any message or
     * request.
     */
    private ParkingInfo.ObjBean.RecordsBean mParkingInfo;  //当前停车信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_invoice_second);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("开票申请"));
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_taitou_type = findViewById(R.id.tv_taitou_type);
        tv_taitou_type.setText(LanguageUtil.getFinalLanguage("抬头类型"));
        iv_check_gongsi = findViewById(R.id.iv_check_gongsi);
        iv_check_geren = findViewById(R.id.iv_check_geren);
        iv_check_gongsi.setOnClickListener(this);
        iv_check_geren.setOnClickListener(this);
        edit_gongsi = findViewById(R.id.edit_gongsi);
        edit_code = findViewById(R.id.edit_code);
        tv_gongsi = findViewById(R.id.tv_gongsi);
        tv_gongsi.setText(LanguageUtil.getFinalLanguage("公司抬头"));
        tv_geren = findViewById(R.id.tv_geren);
        tv_geren.setText(LanguageUtil.getFinalLanguage("个人抬头"));
        ll_gongsi_containor = findViewById(R.id.ll_gongsi_containor);


        Intent intent = getIntent();
        iv_check_gongsi.setImageResource(R.drawable.check_selected);
        tv_name_gongsi = findViewById(R.id.tv_name_gongsi);
        tv_name_gongsi.setText(LanguageUtil.getFinalLanguage("公司名称"));
        tv_code_num = findViewById(R.id.tv_code_num);
        tv_code_num.setText(LanguageUtil.getFinalLanguage("纳税人识别号"));

        edit_gongsi.setHint(LanguageUtil.getFinalLanguage("请填写公司名称"));
        edit_code.setHint(LanguageUtil.getFinalLanguage("请填写纳税人识别号"));
        btn_commit.setText(LanguageUtil.getFinalLanguage("提交"));

        // The extra is read only when present, so a launch without it leaves mParkingInfo null
        // rather than reading a missing value.
        if (intent.hasExtra(DETAIL_INFO)) {
            mParkingInfo = (ParkingInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
        }
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_commit:
                if (mParkingInfo == null) {
                    return;
                }

                // A company title needs both the name and the taxpayer number, and each is checked
                // in turn, so the user sees one toast at a time.
                if (isGongSi) {
                    String companyName = edit_gongsi.getText().toString();
                    String socialCode = edit_code.getText().toString();
                    // TextUtils.isEmpty only rejects an empty string, so an entry of spaces such
                    // as "  " passes and is sent as typed.
                    if (TextUtils.isEmpty(companyName)) {
                        ZJToastUtil.showShort("请填写公司名称");
                        return;
                    }
                    if (TextUtils.isEmpty(socialCode)) {
                        ZJToastUtil.showShort("请填写纳税人识别号");
                        return;
                    }
                    Map<Object, Object> map = new HashMap<>();
                    map.put("ordernumber", mParkingInfo.getOrdernumber());  //订单号
                    map.put("userid", AccountUtils.getsUserId());
                    map.put("invoiceType", "普通发票");
                    map.put("enterpriseName", companyName);    //发票抬头
                    map.put("socialCode", socialCode);         //识别号
                    addInvoice(map);
                }else {
                    // A personal title sends the same order number, user id and invoice type but
                    // no name or code, even if the company fields still hold text.
                    Map<Object, Object> map = new HashMap<>();
                    map.put("ordernumber", mParkingInfo.getOrdernumber());  //订单号
                    map.put("userid", AccountUtils.getsUserId());
                    map.put("invoiceType", "普通发票");
                    addInvoice(map);

                }
                break;

            case R.id.iv_check_gongsi:
                isGongSi = true;
                iv_check_gongsi.setImageResource(R.drawable.check_selected);
                iv_check_geren.setImageResource(R.drawable.check_normal);
                ll_gongsi_containor.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_check_geren:
                isGongSi = false;
                iv_check_gongsi.setImageResource(R.drawable.check_normal);
                iv_check_geren.setImageResource(R.drawable.check_selected);
                // INVISIBLE hides the company fields but keeps their space in the layout, so the
                // rows below do not shift when the choice changes.
                ll_gongsi_containor.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    // 开票申请
    private void addInvoice(Map<Object, Object> map) {
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/invoiceinfor/add", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean bean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (bean != null) {
                        // Only a bean that reports success leads anywhere; a parsed failure shows
                        // no message and leaves the form open for another try.
                        if (bean.isSuccess()) {
                            ZJToastUtil.showShort("添加成功");
                            // The history screen is opened so the new request can be seen, and
                            // finish removes this form so Back does not return to it.
                            Intent intent = new Intent(InvoiceSecondActivity.this, InvoiceHistrotyActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Network failures only show the exception message; the form stays filled so the
                // user can submit again.
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                // Whatever text CallBackUTF8 passes to onComplete is shown to the user as a toast
                // without further checks.
                ZJToastUtil.showShort(result);
            }
        });
    }
}
