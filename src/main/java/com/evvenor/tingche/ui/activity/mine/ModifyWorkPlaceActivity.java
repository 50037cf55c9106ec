/*
 * Edits the user's workplace through one text box with a clear icon and submits it. onCreate fills
 * the box from the cached user, attaches a TextWatcher that ties the icon to the text length, and
 * creates ModifyUserInfoPresenter. modifyWorkPlace blocks empty input and sends a one-entry map.
 * On success the screen closes.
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

public class ModifyWorkPlaceActivity extends DSBaseActivity implements IModifyUserInfoView{

    private EditText edit_work_place;
    private ImageView iv_clean;
    private Button btn_commit;
    private ModifyUserInfoPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_work_place);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("修改爱好");
        edit_work_place = findViewById(R.id.edit_work_place);
        iv_clean = findViewById(R.id.iv_clean);
        btn_commit = findViewById(R.id.btn_commit);
        iv_clean.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // The text comes from the public workplace field on the cached user; a null value shows as
        // an empty box.
        edit_work_place.setText(AccountUtils.getUser().workplace);
        edit_work_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the icon, and an empty box sets it to GONE, so the icon appears
                // only when there is something to clear.
                iv_clean.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
            }
        });
        // Because the watcher was added after setText, this line sets the icon's starting state
        // from the prefill.
        String content = edit_work_place.getText().toString();
        iv_clean.setVisibility(content.length()>0?View.VISIBLE:View.GONE);
        mPresenter = new ModifyUserInfoPresenter(this);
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
                modifyWorkPlace();
                break;
            case R.id.iv_clean:
                // Setting "" fires the watcher, which hides the icon.
                edit_work_place.setText("");
                break;
        }

    }

    private void modifyWorkPlace() {
        String workPlace = edit_work_place.getText().toString();
        // isEmpty blocks null or zero-length text only; "   " would still be sent.
        if(TextUtils.isEmpty(workPlace)){
            ZJToastUtil.showShort("工作地不能为空");
            return;
        }
        Map<Object,Object> map  = new HashMap<>();
        // The map carries just the "workplace" key, so no other profile field is touched by this
        // request.
        map.put("workplace",workPlace);
        mPresenter.modifyUserInfo(map);
    }

    @Override
    public void onModifyUserInfoSuc() {
        // finish() only schedules the close, so the toast is still shown.
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
