/*
 * Lets the user pick one picture for each of two sides (iv_id_zheng and iv_id_fan), upload each as
 * soon as it is chosen, and save both uploaded URLs to the user profile. mSelectType records which
 * side a pick is for: a click sets it, selectPicSuccess previews and uploads the picture, and
 * onUploadPicSuc files the returned URL under that side. Saving sends diplomaA and diplomaB
 * through mModifyUserInfoPresenter. On success it posts a ModifyUserInfoEvent on EventBus and
 * closes the screen.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.UpLoadHeadInfo;
import com.evvenor.tingche.event.ModifyUserInfoEvent;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.ui.activity.BaseUploadPicActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadEducationActivity extends BaseUploadPicActivity {

    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_id_zheng;
    private ImageView iv_id_fan;
    /**
     * 0 until a side is tapped, then 1 for iv_id_zheng and 2 for iv_id_fan. It is read again when
     * the upload answers, so the URL is stored under whatever side is selected at that moment.
     */
    private int mSelectType = 0;
    /**
     * Empty until that side's upload succeeds, so saving before then sends an empty string for
     * that key.
     */
    private String mFrontPicPath = "";
    private String mBackPicPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_education);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_main_title);
        tv_title.setText("上传毕业证");

        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);

        iv_id_zheng = findViewById(R.id.iv_id_zheng);
        iv_id_fan = findViewById(R.id.iv_id_fan);

        iv_id_zheng.setOnClickListener(this);
        iv_id_fan.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            //正面
            case R.id.iv_id_zheng:
                mSelectType = 1;
                gotoSelectPic();
                break;
            //反面
            case R.id.iv_id_fan:
                mSelectType = 2;
                gotoSelectPic();
                break;
            case R.id.tv_right:
                Map<Object, Object> map = new HashMap<>();
                map.put("diplomaA", mFrontPicPath);
                map.put("diplomaB", mBackPicPath);
                // Sends whatever URLs are stored at this moment, including empty ones for sides
                // not uploaded.
                mModifyUserInfoPresenter.modifyUserInfo(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPicSuccess(List<String> listPic) {
        if (listPic == null || listPic.size() == 0) {
            return;
        }
        String pic = listPic.get(0);
        if (mSelectType == 1) {
            DSImageUtils.loadCenterCrop(this, pic, iv_id_zheng);
        } else if (mSelectType == 2) {
            DSImageUtils.loadCenterCrop(this, pic, iv_id_fan);
        }
        // An outside tap cannot close the loading dialog while the upload runs; either upload
        // callback dismisses it.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        mUplaodOnePicPresenter.uploadPic(pic);
    }

    @Override
    public void onUploadPicSuc(UpLoadHeadInfo uploadPicInfo) {
        ZJToastUtil.showShort("上传图片成功");
        if (mSelectType == 1) {
            // The server URL replaces any earlier upload for the same side, so only the latest
            // pick per side is saved.
            mFrontPicPath = uploadPicInfo.getObj().getUrl();
        } else if (mSelectType == 2) {
            mBackPicPath = uploadPicInfo.getObj().getUrl();
        }
        mLoadingDialog.dismiss();
    }

    @Override
    public void onUploadPicError(String errMsg) {
        ZJToastUtil.showShort(errMsg);
        mLoadingDialog.dismiss();
    }

    @Override
    public void onModifyUserInfoSuc() {
        ZJToastUtil.showShort("保存成功");
        EventBus.getDefault().post(new ModifyUserInfoEvent());
        finish();
    }

    @Override
    public void onModifyUserInfoErr(String errMsg) {
        ZJToastUtil.showShort(errMsg);
    }
}
