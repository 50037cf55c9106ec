/*
 * Base activity for screens that let the user choose a single picture, either from the camera or
 * from the gallery. gotoSelectPic first checks storage permission and then shows a two-item action
 * sheet; either choice rebuilds galleryConfig and opens GalleryPick. Picked paths come back
 * through iHandlerCallBack, which replaces picpath and calls the selectPicSuccess hook. Permission
 * results with request codes 3 (storage) and 5 (camera) resume the same flow when granted. It also
 * creates the upload and user-info presenters with itself as their view, leaves their result
 * callbacks empty for subclasses, and clears both presenters in onDestroy.
 */
package com.evvenor.tingche.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.UpLoadHeadInfo;
import com.evvenor.tingche.presenter.ModifyUserInfoPresenter;
import com.evvenor.tingche.presenter.UplaodOnePicPresenter;
import com.evvenor.tingche.tools.GlideImageLoader;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.ui.Dialog.ActionSheetDialog;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;
import com.evvenor.tingche.uiinterface.IUploadOnePicView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要上传头像的activity的基类
 * 封装了头像选择
 */
public class BaseUploadPicActivity extends DSBaseActivity implements IUploadOnePicView, IModifyUserInfoView {

    /**
     * Rebuilt by initGalleryConfig each time the camera or gallery is opened, never reused between
     * openings.
     */
    protected GalleryConfig galleryConfig;
    protected UplaodOnePicPresenter mUplaodOnePicPresenter;
    protected ModifyUserInfoPresenter mModifyUserInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before using either presenter, because they are only
        // created here.
        mUplaodOnePicPresenter = new UplaodOnePicPresenter(this);
        mModifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
    }

    /**
     * Empty hook for subclasses. It receives the same paths that were just copied into picpath.
     */
    public void selectPicSuccess(List<String> path){
    }

    /**
     * Handed to the gallery config through pathList and refilled by the success callback below.
     */
    protected List<String> picpath = new ArrayList<>();

    protected IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {

        @Override
        public void onStart() {
            Log.i("IHandlerCallBack", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("IHandlerCallBack", "onSuccess: 返回数据");
            // Clearing before addAll makes picpath hold only the latest selection rather than an
            // accumulating history.
            picpath.clear();
            picpath.addAll(photoList);
            selectPicSuccess(photoList);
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

    /**
     * Configures single selection with a maximum of one image, no cropping, and no camera button
     * inside the gallery grid. The same callback and picpath are passed in on every build.
     */
    private void  initGalleryConfig() {
         galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.evvenor.anshengxinda.fileprovider")   // provider
                .pathList(picpath)
                .multiSelect(false)                      // 是否多选
                .multiSelect(false, 1)  // 配置是否多选的同时 配置多选数量
                .maxSize(1)                       // 配置多选时 的多选数量
                .crop(false) //关闭裁剪
                .crop(false, 1f, 1f, 500, 500)             // 配置裁剪   参数 (是否裁剪 , aspectX , aspectY ,outputX , outputY)
                .isShowCamera(false)                     // 是否显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
    }

    protected void gotoSelectPic(){

        // Only storage permission gates the action sheet. Camera permission is checked later, only
        // when the camera item is chosen.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            // When the system says a rationale should be shown, only a toast appears and no
            // request is made. Otherwise the request uses code 3, which onRequestPermissionsResult
            // maps back to the sheet.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},3);
            }
        }else{
            showSelectPicDialog();
        }
    }

    public void showSelectPicDialog(){
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            // Runtime permissions exist only from Android M on. Earlier versions
                            // open the camera directly, and later ones request CAMERA with code 5
                            // if it is not granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(BaseUploadPicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(BaseUploadPicActivity.this, new String[]{Manifest.permission.CAMERA},5);
                                    } else {
                                        openCamera();
                                    }
                            }else{
                                openCamera();
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            initGalleryConfig();
                            // Rebuilds the config first so the gallery starts with the current
                            // callback and settings.
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(BaseUploadPicActivity.this);
                        }).show();
    }

    private void openCamera() {
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(BaseUploadPicActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("requestCode ==",""+requestCode);
        // An empty grantResults array, which happens when the request is interrupted, takes the
        // denied branch and shows the storage toast.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectPicDialog();
            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }

        // A camera grant goes straight to openCamera without showing the sheet again.
        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
        }
    }

    /**
     * These view callbacks are deliberately empty so that subclasses override only the ones they
     * need.
     */
    @Override
    public void onUploadPicSuc(UpLoadHeadInfo headImgPath) {

    }

    @Override
    public void onUploadPicError(String msg) {

    }

    @Override
    public void onModifyUserInfoSuc() {

    }

    @Override
    public void onModifyUserInfoErr(String toastMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are cleared after super.onDestroy so they are released whenever the
        // activity is destroyed.
        mUplaodOnePicPresenter.clearPresenter();
        mModifyUserInfoPresenter.clearPresenter();
    }
}
