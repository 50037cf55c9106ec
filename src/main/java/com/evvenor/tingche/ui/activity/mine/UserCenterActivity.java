/*
 * Shows the signed-in user's profile and lets the user replace the head picture. On create, the
 * screen renders the locally stored account at once, asks UserInfoPresenter for fresh data, and
 * redraws when onReceiveUserInfo or a ModifyUserInfoEvent arrives. A head change runs in steps:
 * the storage permission, then a camera or gallery choice, then the GalleryPick callback, then
 * UplaodOnePicPresenter, and finally ModifyUserInfoPresenter with the returned URL. One loading
 * dialog stays open across the upload and modify requests. The permission request codes 3 and 5
 * tie the requests to onRequestPermissionsResult.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.UpLoadHeadInfo;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.event.ModifyUserInfoEvent;
import com.evvenor.tingche.presenter.ModifyUserInfoPresenter;
import com.evvenor.tingche.presenter.UplaodOnePicPresenter;
import com.evvenor.tingche.presenter.UserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.tools.GlideImageLoader;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.ui.Dialog.ActionSheetDialog;
import com.evvenor.tingche.ui.widget.MyCircleImageView;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;
import com.evvenor.tingche.uiinterface.IUploadOnePicView;
import com.evvenor.tingche.uiinterface.IUserInfoView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters, so each presenter's success or error callback lands in
 * one of the on... methods below.
 */
public class UserCenterActivity extends DSBaseActivity implements IUserInfoView, IUploadOnePicView, IModifyUserInfoView {

    private TextView tv_title;
    private ImageView img_back;
    private MyCircleImageView img_head;
    private TextView tv_user_name;

    private TextView tv_user_name_text;
    private TextView tv_nick;
    private TextView tv_name;
    private ImageView iv_edit_info;
    private RelativeLayout rl_name;
    private RelativeLayout rl_sign;
    private TextView tv_sign;

    private GalleryConfig galleryConfig;
    /**
     * Holds the paths returned by the picker; the same list is handed to GalleryConfig.pathList as
     * the already-chosen selection, and onSuccess clears and refills it.
     */
    private List<String> picpath = new ArrayList<>();
    private TimePickerView mTimePickerView;

    private UserInfoPresenter mUserInfoPresenter;
    private UplaodOnePicPresenter mUplaodOnePicPresenter;
    private ModifyUserInfoPresenter mModifyUserInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_user_center);
        initView();
        mUserInfoPresenter = new UserInfoPresenter(this);
        mUplaodOnePicPresenter = new UplaodOnePicPresenter(this);
        mModifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
        // The fetch is asynchronous; the setUserInfo call right after it fills the views from the
        // stored account so the screen is not blank while waiting, and onReceiveUserInfo redraws
        // later.
        mUserInfoPresenter.getUserInfo();
        setUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_main_title);
        tv_title.setText(LanguageUtil.getFinalLanguage("个人资料"));

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(LanguageUtil.getFinalLanguage("更换头像"));
        tv_user_name_text = findViewById(R.id.tv_user_name_text);
        tv_user_name_text.setText(LanguageUtil.getFinalLanguage("用户名"));

        tv_nick = findViewById(R.id.tv_nick);
        tv_nick.setText(LanguageUtil.getFinalLanguage("昵称"));
        img_head = findViewById(R.id.img_head);
        // tv_name must be bound here, before setUserInfo runs in onCreate, or its setText would
        // hit a null field.
        initUserInfoView();
        img_head.setOnClickListener(this);

        iv_edit_info = findViewById(R.id.iv_edit_info);
        iv_edit_info.setOnClickListener(this);

        rl_name = findViewById(R.id.rl_name);
        rl_name.setOnClickListener(this);
        rl_sign = findViewById(R.id.rl_sign);
        rl_sign.setOnClickListener(this);
        tv_sign = findViewById(R.id.tv_sign);
    }

    private void initUserInfoView() {
        tv_name = findViewById(R.id.tv_name);
    }

    /**
     * Does nothing when not logged in. The mobile number goes into tv_name and the nickname into
     * tv_sign, and the stored head URL is a relative path that is appended to the server base
     * address before loading.
     */
    private void setUserInfo() {
        if (AccountUtils.isLogin()) {
            UserInfo.ObjBean user;
            user = AccountUtils.getUser();

            tv_name.setText(user.getMobile());
            DSImageUtils.loadCenterCrop(UserCenterActivity.this, "http://203.0.113.10:9095" + user.getHeadUrl(), img_head);
            tv_sign.setText(user.getNickName());
        }
    }

    private void showSelectPicDialog() {
        new ActionSheetDialog(UserCenterActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK,
                        position -> {
                            // Runtime permissions only exist from API 23, so older devices open
                            // the camera directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(UserCenterActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 5 is matched in onRequestPermissionsResult,
                                    // which opens the camera once the permission is granted.
                                    ActivityCompat.requestPermissions(UserCenterActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                                } else {
                                    openCamera();
                                }
                            } else {
                                openCamera();
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.BLACK,
                        position -> {
                            // The config is rebuilt on each open so it always carries the current
                            // callback and picpath list.
                            initGalleryConfig();
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(UserCenterActivity.this);
                        }).show();

    }

    private void openCamera() {
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(UserCenterActivity.this);
    }

    /**
     * Receives picker results; only onSuccess acts, while the other callbacks just log.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i("IHandlerCallBack", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("IHandlerCallBack", "onSuccess: 返回数据");
            picpath.clear();
            picpath.addAll(photoList);
            // Only the first path is used, because the config allows a single image; an empty
            // first path starts no upload.
            if (picpath.get(0) != null && picpath.get(0).length() > 0) {
                uploadPic(picpath.get(0));
            }
        }

        @Override
        public void onCancel() {
            Log.i("IHandlerCallBack", "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            Log.i("IHandlerCallBack", "onFinish: 结束");
        }

        @Override
        public void onError() {
            Log.i("IHandlerCallBack", "onError: 出错");
        }
    };

    public void uploadPic(String path) {
        Log.d("uploadPic ", " path = " + path);
        // Shows the local file as a preview before the upload finishes. The dialog stays up until
        // onModifyUserInfoSuc, onModifyUserInfoErr or onUploadPicError dismisses it.
        DSImageUtils.loadFitCenter(this, path, img_head);

        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();

        mUplaodOnePicPresenter.uploadPic(path);
    }

    /**
     * Sets up a single-image picker without cropping, sends results to iHandlerCallBack, and
     * passes picpath as the list of already selected paths.
     */
    private void initGalleryConfig() {
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .provider("com.evvenor.tingche.fileprovider")   // provider
                .pathList(picpath)                      // 记录已选的图片
                .multiSelect(false)                      // 是否多选
                .multiSelect(false, 1)    // 配置是否多选的同时 配置多选数量
                .maxSize(1)                             // 配置多选时 的多选数量
                .crop(false)                             // 是否开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(false)                     // 是否显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
    }

    /**
     * Second step of a head change: the server URL from the upload is sent under the key headUrl,
     * and the result comes back in onModifyUserInfoSuc or onModifyUserInfoErr.
     */
    private void modifyHeaderPic(String picUrl) {
        Map<Object, Object> map = new HashMap<>();
        map.put("headUrl", picUrl);
        mModifyUserInfoPresenter.modifyUserInfo(map);
    }

    @Override
    public void onReceiveUserInfo(UserInfo userInfoBean) {
        // Redraws from AccountUtils rather than from the bean passed in.
        setUserInfo();
    }

    @Override
    public void onReceiveUserInfoErr(String message) {
    }

    @Override
    public void onUploadPicSuc(UpLoadHeadInfo upLoadHeadInfo) {
        // Updates the in-memory user and saves it before the modify request, so the stored head
        // URL changes even if that request later fails.
        MyApplication.sUserInfoBean.getObj().setHeadUrl(upLoadHeadInfo.getObj().getUrl());
        AccountUtils.saveUserInfo(MyApplication.sUserInfoBean);
        modifyHeaderPic(upLoadHeadInfo.getObj().getUrl());
    }

    @Override
    public void onUploadPicError(String message) {
        // Only closes the dialog; no modify request is sent, and the img_head preview keeps
        // showing the local file.
        mLoadingDialog.dismiss();
    }

    @Override
    public void onModifyUserInfoSuc() {
        ZJToastUtil.showShort("修改成功");
        mLoadingDialog.dismiss();
    }


    @Override
    public void onModifyUserInfoErr(String message) {
        ZJToastUtil.showShort(message);
        mLoadingDialog.dismiss();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Taps that CommonUtils reports as a fast repeat are dropped, so a double tap cannot open
        // two pickers or two activities.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_head:
                gotoSelectPic();
                break;
            case R.id.iv_edit_info:
                startActivity(new Intent(UserCenterActivity.this, ModifyUserInfoActivity.class));
                break;
            case R.id.rl_name:
                startActivity(new Intent(UserCenterActivity.this, ModifyNameActivity.class));

                break;
            case R.id.rl_sign:
                startActivity(new Intent(UserCenterActivity.this, ModifySignatureActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The storage permission (request code 3) must be granted before the camera/gallery sheet is
     * shown.
     */
    private void gotoSelectPic() {
        //申请WRITE_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True when the user denied before without choosing never to be asked; in that case
            // only a toast appears and no new request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(UserCenterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                ActivityCompat.requestPermissions(UserCenterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        } else {
            showSelectPicDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("requestCode ==", "" + requestCode);
        // An empty grantResults, which is what an interrupted request gives, counts as a denial in
        // both branches.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectPicDialog();
            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }

        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
        }
    }

    /**
     * Delivered on the main thread; the re-fetch ends in onReceiveUserInfo, which redraws the
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyUserInfoEvent modifyUserInfoEvent) {
        if (mUserInfoPresenter != null) {
            mUserInfoPresenter.getUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
