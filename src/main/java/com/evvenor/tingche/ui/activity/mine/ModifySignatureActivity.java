/*
 * Edits the user's nickname from a single text box with a clear icon, then submits it. onCreate
 * fills the box, hooks a TextWatcher that shows the icon only while there is text, and creates
 * ModifyUserInfoPresenter. The commit button calls modifySignature, which rejects empty input and
 * otherwise sends a one-key map. The presenter's success callback ends the screen.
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

public class ModifySignatureActivity extends DSBaseActivity implements IModifyUserInfoView{

    private EditText edit_signature;
    private ImageView iv_clean;
    private Button btn_commit;
    private ModifyUserInfoPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_modify_signature);
        initTitleView();
        tv_main_title.setText("修改昵称");
        edit_signature = findViewById(R.id.edit_signature);
        iv_clean = findViewById(R.id.iv_clean);
        btn_commit = findViewById(R.id.btn_commit);
        iv_clean.setOnClickListener(this);
       btn_commit.setOnClickListener(this);
        // Prefill comes from the cached user's nickName, the field this screen saves. The watcher
        // is attached afterwards, so this does not fire it.
        edit_signature.setText(AccountUtils.getUser().getNickName());
        edit_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length above zero gives VISIBLE, zero gives GONE, so tapping iv_clean, which
                // sets "", hides the icon through this same path.
                iv_clean.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
            }
        });
        // Sets the icon's starting state from the prefilled text, using the same rule as
        // afterTextChanged.
        String content = edit_signature.getText().toString();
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
                modifySignature();
                break;
            case R.id.iv_clean:
                // Clearing goes through setText so the watcher fires and hides the icon.
                edit_signature.setText("");
                break;
        }

    }

    private void modifySignature() {
        String sign = edit_signature.getText().toString();
        // Only zero-length or null text is caught, so whitespace-only input is submitted as is.
        if(TextUtils.isEmpty(sign)){
            ZJToastUtil.showShort("信息不能为空");
            return;
        }
        Map<Object,Object> map  = new HashMap<>();
        // The key is "nickName", the same field the box was filled from, so the edited text
        // replaces it; the map holds nothing else.
        map.put("nickName",sign);
        mPresenter.modifyUserInfo(map);
    }

    @Override
    public void onModifyUserInfoSuc() {
        // The toast after finish() still appears, since finish() returns before the activity is
        // torn down.
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
