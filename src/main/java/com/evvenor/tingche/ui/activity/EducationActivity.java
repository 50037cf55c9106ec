/*
 * Lets the user fill in one education entry (school, degree, major, time period, description) and
 * create, update or delete it on the server. onCreate reads the FROM extra: TYPE_Add leaves the
 * form empty and hides delete, while any other value loads a serialized record into the form and
 * shows delete. Save goes through postHttp to addEducation (POST) or modifyEducation (PUT by
 * record id), and both take their body from setCommonParam, which validates the inputs first. A
 * reply whose status is "200" shows a toast and closes the screen.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.EducationInfo;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EducationActivity extends DSBaseActivity {

    /**
     * Intent extra key under which the caller passes the serialized record to edit.
     */
    public static final String Education_Info = "EducationInfo";
    /**
     * Values for the FROM extra. Only TYPE_Add is compared in onCreate, so any other value,
     * TYPE_MODIFY included, opens edit mode.
     */
    public static final int TYPE_Add = 100;
    public static final int TYPE_MODIFY = 101;
    public static final String FROM = "from";
    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText edit_school, edit_xueli, edit_zhuanye,
            edit_school_time, edit_school_jingli;
    private Button btn_delete;
    /**
     * Record being edited. It stays null in add mode and when the FROM extra is absent, and
     * deleteEducation then does nothing.
     */
    private EducationInfo.ObjBean.RecordsBean mRecordsBean;
    /**
     * Defaults to true, so a launch without the FROM extra behaves as add mode, though btn_delete
     * keeps its layout visibility.
     */
    private boolean isAdd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_education);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_main_title);
        tv_title.setText("教育经历");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        edit_school = findViewById(R.id.edit_school);
        edit_xueli = findViewById(R.id.edit_xueli);
        edit_zhuanye = findViewById(R.id.edit_zhuanye);
        edit_school_time = findViewById(R.id.edit_school_time);
        edit_school_jingli = findViewById(R.id.edit_school_jingli);
        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        Intent intent = getIntent();
        // With no FROM extra, both branches are skipped and the form starts empty.
        if (intent.hasExtra(FROM)) {
            if (intent.getIntExtra(FROM, 0) == TYPE_Add) {
                isAdd = true;
                btn_delete.setVisibility(View.GONE);
            } else {
                isAdd = false;
                // Edit mode expects the Education_Info extra to hold a RecordsBean, because
                // setData reads mRecordsBean without a null check.
                mRecordsBean = (EducationInfo.ObjBean.RecordsBean) intent.getSerializableExtra(Education_Info);
                setData();
                btn_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the record's five fields into the matching inputs, so untouched fields are sent back
     * unchanged on save.
     */
    private void setData(){
        edit_school.setText(mRecordsBean.getSchool());
        edit_xueli.setText(mRecordsBean.getEducation());
        edit_zhuanye.setText(mRecordsBean.getMajor());
        edit_school_time.setText(mRecordsBean.getEducationtime());
        edit_school_jingli.setText(mRecordsBean.getSchooldescribe());
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_right) {
            postHttp();
        } else if (id == R.id.btn_delete) {
            deleteEducation();
        }
    }

    /**
     * The mode is fixed once in onCreate; saving never switches between add and modify.
     */
    private void postHttp() {
        if (isAdd) {
            addEducation();
        } else {
            modifyEducation();
        }
    }

    /**
     * Sends the validated fields plus the record id, which appears both in the request body and at
     * the end of the URL path. Only a "200" status toasts and finishes; any other status leaves
     * the screen open with no message.
     */
    private void modifyEducation() {
        Map<Object, Object> params = setCommonParam();

        // Null means setCommonParam has already shown a toast for the first empty field.
        if (params == null) {
            return;
        }
        String id = mRecordsBean.getId();
        params.put("id", id);
        OkHttpManager.getInstance().putJson("http://203.0.113.1:9095/anbao/educationid/" + id, params, new CallBackUTF8() {
            @Override
            public void onComplete(String result) {
            }

            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("modifyEducation", " result = " + result);
                    // Malformed JSON throws here and is caught below, so the screen stays open.
                    HttpResBean httpRes = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (null != httpRes) {
                        if ("200".equals(httpRes.getStatus())) {
                            ZJToastUtil.showShort("修改成功");
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a new entry with the same validated fields, without an id; on a "200" reply it
     * toasts and closes.
     */
    private void addEducation() {
        Map<Object, Object> params = setCommonParam();

        if (params == null) {
            return;
        }
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/educationid", params, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {
                // Shows the network exception's message directly to the user.
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("addEducation", " result = " + result);
                    HttpResBean httpRes = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (null != httpRes) {
                        if ("200".equals(httpRes.getStatus())) {
                            ZJToastUtil.showShort("添加成功");
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {
                // Toasts whatever string CallBackUTF8 passes to onComplete.
                ZJToastUtil.showShort(result);
            }
        });
    }

    /**
     * Reads the five inputs and checks them in form order, stopping at the first empty one with a
     * toast and returning null. For example, school "A" with an empty degree gives the degree
     * toast and null, and major is never checked. Only length is tested, so whitespace-only input
     * passes.
     */
    private Map<Object, Object> setCommonParam() {

        String school = edit_school.getText().toString();
        String education = edit_xueli.getText().toString();
        String major = edit_zhuanye.getText().toString();
        String educationTime = edit_school_time.getText().toString();
        String schoolDescribe = edit_school_jingli.getText().toString();

        if (school.length() == 0) {
            ZJToastUtil.showShort("学校信息不能为空");
            return null;
        }
        if (education.length() == 0) {
            ZJToastUtil.showShort("学历信息不能为空");
            return null;
        }
        if (major.length() == 0) {
            ZJToastUtil.showShort("专业信息不能为空");
            return null;
        }
        if (educationTime.length() == 0) {
            ZJToastUtil.showShort("学校时间段信息不能为空");
            return null;
        }
        if (schoolDescribe.length() == 0) {
            ZJToastUtil.showShort("学校经历信息不能为空");
            return null;
        }

        Map<Object, Object> params = new HashMap<>();
        params.put("school", school);
        params.put("education", education);
        params.put("major", major);
        params.put("educationtime", educationTime);
        params.put("schooldescribe", schoolDescribe);
        // Ties the entry to the user id held by AccountUtils; the form itself has no user field.
        params.put("userid", AccountUtils.getsUserId());

        return params;
    }

    /**
     * Requires a loaded record, so it is a no-op in add mode. It sends a DELETE to the record's id
     * path and, on a "200" status, toasts and closes.
     */
    private void deleteEducation() {
        if (null != mRecordsBean) {
            OkHttpManager.getInstance().delete("http://203.0.113.1:9095/anbao/educationid/" + mRecordsBean.getId(), new CallBackUTF8() {
                @Override
                public void onError(Call call, IOException e) {
                    ZJToastUtil.showShort(e.getMessage());
                }

                @Override
                public void onSuccess(Response response, String result) {
                    try {
                        Log.d("deleteEducation", " result = " + result);
                        HttpResBean httpRes = GsonUtil.GsonToBean(result, HttpResBean.class);
                        if (null != httpRes) {
                            if ("200".equals(httpRes.getStatus())) {
                                ZJToastUtil.showShort("删除成功");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete(String result) {
                    ZJToastUtil.showShort(result);
                }
            });
        }
    }
}
