/*
 * Collects a feedback form with a title, a detail text and up to four pictures, and posts it as
 * JSON to the feedback endpoint. Pictures come from GalleryPick, by camera or album, once storage
 * permission is granted, and camera permission too for the camera. The chosen paths live in
 * mPicPathList and feed the adapter grid. On submit, checkEmpty builds the base form. With no
 * pictures it is posted at once. Otherwise each picture is compressed and uploaded, and
 * onUploadPicSuc sends the form once the count of returned URLs equals the count of chosen paths.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.FeedBackAddPicAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.UpLoadHeadInfo;
import com.evvenor.tingche.presenter.UplaodOnePicPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CompressImageUtils;
import com.evvenor.tingche.tools.GlideImageLoader;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.Dialog.ActionSheetDialog;
import com.evvenor.tingche.ui.Dialog.ActionSheetDialog.SheetItemColor;
import com.evvenor.tingche.uiinterface.IUploadOnePicView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends DSBaseActivity implements IUploadOnePicView {
    private TextView tv_num;

    private EditText et_problem_title,et_problem_detail;

    private Button btn_commit;

    private RecyclerView pic_recyclerview;

    private FeedBackAddPicAdapter mFeedBackAddPicAdapter;
    /**
     * URLs returned by the upload presenter, in the order the uploads report back. It is cleared
     * at each submit, and its size is compared with mPicPathList to tell when every upload has
     * finished.
     */
    private List<String> mImageList = new ArrayList<>();
    private GalleryConfig galleryConfig;
    /**
     * Local paths of the chosen pictures, also passed to GalleryPick as its preselected paths and
     * to the adapter. It is cleared and refilled in place and never reassigned.
     */
    private List<String> mPicPathList = new ArrayList<>();
    private UplaodOnePicPresenter mUplaodOnePicPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("我要反馈");

        et_problem_title = findViewById(R.id.et_problem_title);
        et_problem_detail = findViewById(R.id.et_problem_detail);
        tv_num = findViewById(R.id.tv_num);
        // Only afterTextChanged acts. It toasts on every edit while the raw text is over 1000
        // characters, but the counter shows the trimmed length, so "  ab " shows 2/1000.
        et_problem_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editString = et_problem_detail.getText().toString();

                if(editString.length()>1000){
                    ZJToastUtil.showShort("最多可以输入1000个字符");
                }
                tv_num.setText(editString.trim().length()+"/1000");
            }
        });
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        initAddPicView();

        // Upload results for this view come back through onUploadPicSuc and onUploadPicError.
        mUplaodOnePicPresenter = new UplaodOnePicPresenter(this);
    }

    private void initAddPicView(){
        pic_recyclerview = findViewById(R.id.pic_recyclerview);
        // Three picture cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(FeedBackActivity.this,3);
        pic_recyclerview.setLayoutManager(layoutManager);
        mFeedBackAddPicAdapter = new FeedBackAddPicAdapter(FeedBackActivity.this);
        pic_recyclerview.setAdapter(mFeedBackAddPicAdapter);
    }

    /**
     * Reached only after storage permission is granted. On Android 6.0 and later the camera item
     * also needs CAMERA permission: it is requested with code 5, and onRequestPermissionsResult
     * opens the camera once it is granted. Below API 23 the camera opens directly.
     */
    private void showSelectPicDialog() {
        new ActionSheetDialog(FeedBackActivity.this).builder().setCancelable(
                false).setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", SheetItemColor.BLACK,
                        which -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if(ContextCompat.checkSelfPermission(FeedBackActivity.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){// 请求相机权限。
                                    ActivityCompat.requestPermissions(FeedBackActivity.this, new String[] { Manifest.permission.CAMERA },5);
                                } else {//已授权,调用相机
                                    openCamera();
                                }
                            } else {
                                openCamera();
                            }
                        }).addSheetItem("从手机相册选择", SheetItemColor.BLACK,
                which -> {
                    selectPic();
                }).show();
    }

    private void openCamera(){
        // A fresh config is built on each open so it carries the current mPicPathList as the
        // starting selection.
        initGalleryConfig();

        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(FeedBackActivity.this);
    }
    /**
     * 选择图片
     */
    private void selectPic(){
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(FeedBackActivity.this);
    }

    private void initGalleryConfig(){
        // Camera and album share this config: multi-select up to four pictures, no cropping and no
        // camera button in the album. Results arrive in iHandlerCallBack.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .provider("com.evvenor.tingche.fileprovider")   // provider
                .pathList(mPicPathList)                         // 记录已选的图片
                .multiSelect(true)                      // 是否多选
                .multiSelect(true, 4)            // 配置多选数量
                .maxSize(4)                             // 配置多选时 的多选数量。
                .crop(false)                             // 不开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(false)   // 是否显示相机按钮
                .filePath("/Gallery/applyforsale")          // 图片存放路径
                .build();
    }

    /**
     * Receives GalleryPick results. Only onSuccess changes state; the other callbacks just log.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i("iHandlerCallBack", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("iHandlerCallBack", "onSuccess: 返回数据");
            // Above nine paths the first one is dropped, so ten returned paths become nine.
            if (photoList != null && photoList.size() > 9){//超过9张时去掉第一张
                photoList.remove(0);
            }
            // The picker's list replaces the previous selection instead of being appended to it.
            mPicPathList.clear();
            mPicPathList.addAll(photoList);

            // If the first path is empty, the list is already replaced but the adapter keeps
            // showing its earlier pictures. An empty selection leaves the grid empty.
            if(!mPicPathList.isEmpty() && (mPicPathList.get(0) == null || mPicPathList.get(0).length() <=0)){
                return;
            }
            mFeedBackAddPicAdapter.setPicUrlList(mPicPathList);
            mFeedBackAddPicAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel() {
            Log.i("", "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            Log.i("", "onFinish: 结束");
        }

        @Override
        public void onError() {
            Log.i("", "onError: 出错");
        }
    };

    /**
     * Compresses one picture and uploads the compressed file; each successful upload is reported
     * through onUploadPicSuc. A GIF is turned away with a toast and is not uploaded; it and a failed
     * compression take the loading dialog down.
     */
    private synchronized void initLuban(String picPath) {
        CompressImageUtils.setLuBan( this, picPath, new CompressImageUtils.ICallback<File>() {

            @Override
            public void onSucceed(@NonNull File file) {
                // The test is on the compressed file's name. Other pictures of the same submit
                // still run through their own compression callbacks.
                if(file.getName().endsWith(".gif")){
                    ZJToastUtil.showShort("不支持上传动态图片，请更换");
                    mLoadingDialog.dismiss();
                    return;
                }
                // The upload result arrives in onUploadPicSuc or onUploadPicError.
                mUplaodOnePicPresenter.uploadPic(file.getPath());
            }

            @Override
            public void onError(@NonNull String msg) {
                ZJToastUtil.showShort(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 3 is the storage request from the picture button. When it is granted, the source
        // picker opens straight away.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectPicDialog();
            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }

        // Code 5 is the camera request from the picker's camera item.
        if (requestCode == 5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
            return;
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_select_pic:
                // Storage permission is checked before any picture source is offered. When the
                // system reports that a rationale should be shown, as after an earlier denial,
                // only a toast points to settings and no new request is made. Otherwise it is
                // requested with code 3.
                if (ContextCompat.checkSelfPermission(FeedBackActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {// 请求读写存储权限。
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            FeedBackActivity.this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
                    } else {
                        ActivityCompat.requestPermissions(FeedBackActivity.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3);
                    }
                } else {//已授权 选择图片
                    showSelectPicDialog();
                }
                break;
            case R.id.iv_btn_delete://删除图片
                // The delete button carries its picture's path as its tag. A path not in the list
                // is ignored.
                String dPicPath = (String) v.getTag();
                if(mPicPathList != null && mPicPathList.contains(dPicPath)){
                    mPicPathList.remove(dPicPath);
                    mFeedBackAddPicAdapter.setPicUrlList(mPicPathList);
                    mFeedBackAddPicAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_commit://提交反馈
                // URLs from an earlier submit are dropped so the upload count starts again at
                // zero.
                if(mImageList !=null)
                    mImageList.clear();
                Map<Object, Object> params = checkEmpty();
                // checkEmpty has already toasted for an empty field. When no user is logged in it
                // returns null without a toast.
                if(params == null)
                    return;

                // With pictures, sending waits: each picture is compressed and uploaded, and
                // onUploadPicSuc posts the form once all URLs are in. The loading dialog stays up
                // until a commitInfo callback, or a failed compression or upload, dismisses it.
                if(mPicPathList != null && mPicPathList.size() >0){
                    mLoadingDialog.show();
                    // Each path starts its own compression and upload. The growing size of
                    // mImageList, not this loop, decides when the form is sent.
                    for(int i=0;i < mPicPathList.size();i++){
                        initLuban(mPicPathList.get(i));
                    }
                }else {
                    mLoadingDialog.show();
                    // mImageList was cleared above, so with no pictures the form goes out with
                    // only the four checkEmpty fields.
                    if (mImageList != null && mImageList.size() > 0 && mImageList.size() > 0) {
                        int i = 0;
                        //遍历拼接图片地址
                        for (String image : mImageList) {
                            i++;
                            //拼接保存 form对象，用于上传
                            params.put("picpath" + i, image);
                        }
                    }
                    //提交所有数据
                    commitInfo(params);
                }

                break;
        }
    }


    /**
     * Returns null with a toast when the title or detail is empty, and null without a toast when
     * no user is logged in. Only emptiness is tested, so whitespace-only text passes. The map
     * holds the user's getTrueName value, the title, the detail and the user id.
     */
    public Map<Object, Object> checkEmpty(){
        if(!AccountUtils.isLogin())
            return null;

        String problem_title = et_problem_title.getText().toString();
        if(problem_title.isEmpty()){
            ZJToastUtil.showShort("请输入问题名称");
            return null;
        }

        String problem_detail = et_problem_detail.getText().toString();
        if(problem_detail.isEmpty()){
            ZJToastUtil.showShort("请输入问题详情");
            return null;
        }

        Map<Object, Object> params = new HashMap<>();
        params.put("feedbackuser", AccountUtils.getUser().getTrueName());
        params.put("problemtitle", problem_title);
        params.put("problemintro", problem_detail);
        params.put("userid", AccountUtils.getsUserId());
        return params;
    }

    /**
     * Posts the form as JSON, and every callback dismisses the dialog. The screen closes only when
     * the reply parses and its status is the string "200". A parse exception is swallowed, leaving
     * the user on the form.
     */
    private void commitInfo(Map<Object, Object> params){
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/feedback", params
                , new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        try {
                            mLoadingDialog.dismiss();
                            HttpResBean resBean  = GsonUtil.GsonToBean(result, HttpResBean.class);
                            if("200".equals(resBean.getStatus())){
                                ZJToastUtil.showShort("问题反馈提交成功");
                                FeedBackActivity.this.finish();
                            }
                        }catch (Exception  e){
                        }
                    }

                    @Override
                    public void onError(Call call, IOException e) {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete(String result) {
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Runs once per uploaded picture. When the URL count reaches the number of chosen paths, the
     * form is rebuilt from the current fields and the URLs are added in arrival order: three
     * uploads give picpath1, picpath2 and picpath3. A null upLoadHeadInfo adds nothing, so the
     * count does not reach the target for that submit.
     */
    @Override
    public void onUploadPicSuc(UpLoadHeadInfo upLoadHeadInfo) {
        if(mImageList != null && upLoadHeadInfo != null){
            mImageList.add(upLoadHeadInfo.getObj().getUrl());
            if(mImageList.size() == mPicPathList.size()){
                Map<Object, Object> form = checkEmpty();
                if(mImageList.size() > 0){
                    int i = 0;
                    //遍历拼接图片地址
                    for(String image : mImageList){
                        i++;
                        //拼接保存 form对象，用于上传
                        form.put("picpath"+i,image);
                    }
                }

                //提交所有数据
                commitInfo(form);
            }
        }

    }


    /**
     * A failed upload toasts its message and takes the dialog down. URLs already collected stay in
     * mImageList until the next submit clears them.
     */
    @Override
    public void onUploadPicError(String errorMessage) {
        ZJToastUtil.showShort(errorMessage);
        mLoadingDialog.dismiss();
    }
}
