/*
 * Lets the user pick one of two sex values by tapping a row, then submits the choice. The shared
 * state is mSex: onCreate seeds it and the matching check icon from the cached user, and each row
 * tap overwrites it and redraws both icons. modifySex refuses an empty mSex, otherwise it sends
 * {"sex": mSex} through ModifyUserInfoPresenter. On success the screen closes.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.presenter.ModifyUserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;

import java.util.HashMap;
import java.util.Map;

public class ModifySexActivity extends DSBaseActivity implements IModifyUserInfoView{

    /**
     * Public key constant, not read anywhere in this class.
     */
    public static final String SEX_INFO = "sex_info";
    private ImageView iv_female;
    private ImageView iv_male;
    private Button btn_commit;
    /**
     * Holds the current choice. It starts as "" and becomes one of the two literals set below;
     * modifySex sends whatever it holds.
     */
    private String mSex = "";
    private RelativeLayout rl_male;
    private RelativeLayout rl_female;
    private ModifyUserInfoPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sex);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("修改性别");
        rl_male = findViewById(R.id.rl_male);
        rl_male.setOnClickListener(this);
        rl_female = findViewById(R.id.rl_female);
        rl_female.setOnClickListener(this);
        iv_female = findViewById(R.id.iv_female);
        iv_male = findViewById(R.id.iv_male);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        // equals is called on the literal, so a null stored sex just fails to match. If the stored
        // value matches neither literal, mSex stays "" and no icon is checked, so commit is
        // refused until a row is tapped.
        if("男".equals(AccountUtils.getUser().getSex())) {
            iv_male.setImageResource(R.drawable.hava_checked);
            mSex = "男";
        }
        if("女".equals(AccountUtils.getUser().getSex())) {
            iv_female.setImageResource(R.drawable.hava_checked);
            mSex = "女";
        }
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
                modifySex();
                break;
            case R.id.rl_male:
                // Both icons are set on each tap so that exactly one shows checked; the other is
                // reset to un_check whatever it showed before.
                iv_male.setImageResource(R.drawable.hava_checked);
                iv_female.setImageResource(R.drawable.un_check);
                mSex = "男";
                break;
            case R.id.rl_female:
                iv_female.setImageResource(R.drawable.hava_checked);
                iv_male.setImageResource(R.drawable.un_check);
                mSex = "女";
                break;
        }

    }

    private void modifySex() {
        // This guard is reached only when no row has been tapped and the stored sex matched
        // neither literal.
        if(TextUtils.isEmpty(mSex)){
            ZJToastUtil.showShort("工作地不能为空");
            return;
        }
        Map<Object,Object> map  = new HashMap<>();
        // The single key "sex" carries the chosen literal.
        map.put("sex",mSex);
        mPresenter.modifyUserInfo(map);
    }
    @Override
    public void onModifyUserInfoSuc() {
        // finish() only requests the close, so the toast below is still shown.
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
