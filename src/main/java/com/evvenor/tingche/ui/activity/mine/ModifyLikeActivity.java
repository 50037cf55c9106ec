/*
 * Lets the user edit the hobby held on the cached user and submit it. onCreate fills the box from
 * AccountUtils, keeps a clear icon in step with whether the box has text, and creates the
 * presenter. The commit button runs modifyHobby, which sends a one-entry map through
 * ModifyUserInfoPresenter. The presenter then reports back through onModifyUserInfoSuc, which
 * closes the screen, or onModifyUserInfoErr.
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

public class ModifyLikeActivity extends DSBaseActivity implements IModifyUserInfoView{

    private EditText edit_like;
    private ImageView iv_clean;
    private Button btn_commit;
    private ModifyUserInfoPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_like);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("修改爱好");
        edit_like = findViewById(R.id.edit_like);
        iv_clean = findViewById(R.id.iv_clean);
        btn_commit = findViewById(R.id.btn_commit);
        iv_clean.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // Reads the public hobby field directly. If it is null, the box starts empty, because
        // EditText shows null text as empty.
        edit_like.setText(AccountUtils.getUser().hobby);
        edit_like.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows for any non-empty text and is set to GONE once the box is
                // empty, for example right after iv_clean sets "".
                iv_clean.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
            }
        });
        // The watcher was attached after the prefill and so did not run for it; this sets the
        // icon's first state by the same length rule.
        String content = edit_like.getText().toString();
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
                modifyHobby();
                break;
            case R.id.iv_clean:
                edit_like.setText("");
                break;
        }

    }

    private void modifyHobby() {
        String hobby = edit_like.getText().toString();
        // isEmpty rejects only null or zero-length text, so a hobby of just "  " (two spaces)
        // passes and is sent.
        if(TextUtils.isEmpty(hobby)){
            ZJToastUtil.showShort("爱好信息不能为空");
            return;
        }
        Map<Object,Object> map  = new HashMap<>();
        // "hobby" is the only key in the map, so this request carries just that one user field.
        map.put("hobby",hobby);
        mPresenter.modifyUserInfo(map);
    }

    @Override
    public void onModifyUserInfoSuc() {
        // finish() only schedules the close, so the toast on the next line still runs.
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
