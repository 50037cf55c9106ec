/*
 * Edits the user's real name and submits it. The box is filled from the cached user's getTrueName,
 * and a TextWatcher shows or hides the clear icon by text length. modifyName checks that the box
 * is not empty, then sends one map to ModifyUserInfoPresenter. The presenter calls back
 * onModifyUserInfoSuc, which finishes the screen, or onModifyUserInfoErr.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.presenter.ModifyUserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends DSBaseActivity implements IModifyUserInfoView {

    private EditText edit_name;
    private ImageView iv_clean;
    private Button btn_commit;
    private ModifyUserInfoPresenter mModifyUserInfoPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_modify_name);
        initTitleView();
        // tv_main_title is inherited from the base class; it is used only after initTitleView has
        // run.
        tv_main_title.setText("修改姓名");
        edit_name = findViewById(R.id.edit_name);
        iv_clean = findViewById(R.id.iv_clean);
        btn_commit = findViewById(R.id.btn_commit);
        iv_clean.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // The initial text comes from the cached user, not from the request that follows, so the
        // box shows whatever AccountUtils last stored.
        edit_name.setText(AccountUtils.getUser().getTrueName());
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visible when the name has at least one character, and GONE at zero, so the icon
                // disappears as soon as the box is cleared.
                iv_clean.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
            }
        });
        // This check runs once after the watcher is attached, because setText on the prefill
        // happened before the watcher existed.
        String content = edit_name.getText().toString();
        iv_clean.setVisibility(content.length()>0?View.VISIBLE:View.GONE);
        mModifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_commit:
                modifyName();
                break;
            case R.id.iv_clean:
                edit_name.setText("");
                break;
        }
    }

    private void modifyName() {
        String name = edit_name.getText().toString();
        // Only null or zero-length input is blocked; a name of spaces alone still goes through.
        if(TextUtils.isEmpty(name)){
            ZJToastUtil.showShort("姓名不能为空");
            return;
        }
        Map<Object,Object> map = new HashMap<>();
        // The same text goes under both "trueName" and "name", so one request sets both fields to
        // the entered name, e.g. "A" gives {trueName=A, name=A}.
        map.put("trueName",name);
        map.put("name",name);
        mModifyUserInfoPresenter.modifyUserInfo(map);
    }

    @Override
    public void onModifyUserInfoSuc() {
        // Closing comes first. The toast still shows because finish() does not stop the rest of
        // this method.
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
