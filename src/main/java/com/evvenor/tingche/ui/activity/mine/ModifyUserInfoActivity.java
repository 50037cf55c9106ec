/*
 * Shows an editable form of fourteen profile fields and saves all of them in one request. onCreate
 * binds the views, asks UserInfoPresenter for fresh user info and, without waiting, fills the form
 * from the cached user. onReceiveUserInfo fills the form again from the cache once the fetch
 * answers. The save button in the title bar gathers every box into a map for
 * ModifyUserInfoPresenter. On success the screen posts ModifyUserInfoEvent on EventBus and closes;
 * on failure it shows the returned message.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.event.ModifyUserInfoEvent;
import com.evvenor.tingche.presenter.ModifyUserInfoPresenter;
import com.evvenor.tingche.presenter.UserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;
import com.evvenor.tingche.uiinterface.IUserInfoView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyUserInfoActivity extends DSBaseActivity implements IUserInfoView,IModifyUserInfoView{

    /**
     * The title views are found directly by id here rather than through initTitleView.
     */
    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_right;
    /**
     * Each box maps to one request key in modifyUserInfo. edit_account holds nickName, edit_jiguan
     * nativeplace, edit_huji_dizhi birthAddress, edit_dizhi nomalAddress, edit_beiyongren contacts
     * and edit_lianxi_fangshi reservephone.
     */
    private EditText edit_account;
    private EditText edit_sex;
    private EditText edit_birth_date;
    private EditText edit_hunyin;
    private EditText edit_minzu;
    private EditText edit_jiguan;
    private EditText edit_huji_dizhi;
    private EditText edit_dizhi;
    private EditText edit_idcard_number;
    private EditText edit_telephone;
    private EditText edit_wx_num;
    private EditText edit_qq_num;
    private EditText edit_beiyongren;
    private EditText edit_lianxi_fangshi;

    /**
     * Two presenters share this view: the first loads user info through IUserInfoView callbacks,
     * the second saves edits through IModifyUserInfoView callbacks.
     */
    private UserInfoPresenter mUserInfoPresenter;
    private ModifyUserInfoPresenter mModifyUserInfoPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_main_title);
        tv_title.setText("修改个人资料");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_right.setText("保存");
        edit_account = findViewById(R.id.edit_account);
        edit_sex = findViewById(R.id.edit_sex);
        edit_birth_date = findViewById(R.id.edit_birth_date);
        edit_hunyin = findViewById(R.id.edit_hunyin);
        edit_minzu = findViewById(R.id.edit_minzu);
        edit_jiguan = findViewById(R.id.edit_jiguan);
        edit_huji_dizhi = findViewById(R.id.edit_huji_dizhi);
        edit_dizhi = findViewById(R.id.edit_dizhi);
        edit_idcard_number = findViewById(R.id.edit_idcard_number);
        edit_telephone = findViewById(R.id.edit_telephone);
        edit_wx_num = findViewById(R.id.edit_wx_num);
        edit_qq_num = findViewById(R.id.edit_qq_num);
        edit_beiyongren = findViewById(R.id.edit_beiyongren);
        edit_lianxi_fangshi = findViewById(R.id.edit_lianxi_fangshi);
        mUserInfoPresenter = new UserInfoPresenter(this);
        // The fetch is started before the save presenter is created and before the form is filled;
        // its answer arrives through onReceiveUserInfo or onReceiveUserInfoErr.
        mUserInfoPresenter.getUserInfo();
        mModifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
        // This fills the form immediately from the cached user, so the form has data even before
        // the fetch answers.
        setUserInfo();
    }

    /**
     * Copies each cached field into its box. It runs both at start and on each fetch result, and
     * it overwrites anything the user has typed into those boxes.
     */
    private void setUserInfo(){
        // When AccountUtils reports no login, the boxes keep their layout defaults and nothing is
        // read from the cache.
        if(AccountUtils.isLogin()){
            UserInfo.ObjBean user  = AccountUtils.getUser();
            edit_account.setText(user.getNickName());
            edit_sex.setText(user.getSex());
            edit_birth_date.setText(user.getBirthDate());
            edit_hunyin.setText(user.getMarryState());
            edit_minzu.setText(user.getNation());
            edit_jiguan.setText(user.getNativeplace());
            edit_huji_dizhi.setText(user.getBirthAddress());
            edit_dizhi.setText(user.getNomalAddress());
            edit_idcard_number.setText(user.getCardId());
            edit_telephone.setText(user.getTellPhone());
            edit_wx_num.setText(user.getWeixin());
            edit_qq_num.setText(user.getQqNumber());
            edit_beiyongren.setText(user.getContacts());
            edit_lianxi_fangshi.setText(user.getReservephone());
        }

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                modifyUserInfo();
                break;
        }

    }

    /**
     * Every box is sent, including empty ones, and nothing is validated. For example, leaving the
     * QQ box blank sends qqNumber as "".
     */
    private void modifyUserInfo() {
        String nickname = edit_account.getText().toString();
        String sex = edit_sex.getText().toString();
        String birthDate = edit_birth_date.getText().toString();
        String marryState = edit_hunyin.getText().toString();
        String nation = edit_minzu.getText().toString();
        String jiguan = edit_jiguan.getText().toString();
        String birthAddress = edit_huji_dizhi.getText().toString();
        String address = edit_dizhi.getText().toString();
        String idcardnum = edit_idcard_number.getText().toString();
        String tel = edit_telephone.getText().toString();
        String wechat = edit_wx_num.getText().toString();
        String qq = edit_qq_num.getText().toString();
        String contacts = edit_beiyongren.getText().toString();
        String reservePhone = edit_lianxi_fangshi.getText().toString();

        // The map keys are the server field names, so renaming a key changes which field is
        // updated; the map always has all fourteen entries.
        Map<Object,Object> map = new HashMap<>();
        map.put("nickName",nickname);
        map.put("sex",sex);
        map.put("birthDate",birthDate);
        map.put("marryState",marryState);
        map.put("nation",nation);
        map.put("nativeplace",jiguan);
        map.put("birthAddress",birthAddress);
        map.put("nomalAddress",address);
        map.put("cardId",idcardnum);
        map.put("tellPhone",tel);
        map.put("weixin",wechat);
        map.put("qqNumber",qq);
        map.put("contacts",contacts);
        map.put("reservephone",reservePhone);
        mModifyUserInfoPresenter.modifyUserInfo(map);
    }

    /**
     * The received object is not read. The form is rebuilt from AccountUtils.getUser() instead, so
     * it shows whatever the cache holds when this runs.
     */
    @Override
    public void onReceiveUserInfo(UserInfo userInfo) {
        setUserInfo();
    }

    @Override
    public void onReceiveUserInfoErr(String msg) {

    }

    /**
     * Only the user-info presenter is released here, through clearPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mUserInfoPresenter != null) {
            mUserInfoPresenter.clearPresenter();
        }
    }

    @Override
    public void onModifyUserInfoSuc() {
        ZJToastUtil.showShort("保存成功");
        // The event is posted before finish(), so other screens subscribed to ModifyUserInfoEvent
        // learn of the save while this one closes.
        EventBus.getDefault().post(new ModifyUserInfoEvent());
        finish();
    }

    /**
     * The presenter's message is shown as is, and the form stays open so the user can retry.
     */
    @Override
    public void onModifyUserInfoErr(String msg) {
        ZJToastUtil.showShort(msg);
    }
}
