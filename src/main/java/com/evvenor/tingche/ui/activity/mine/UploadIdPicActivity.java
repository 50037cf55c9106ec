/*
 * Lets the user pick an image for each of two slots, uploads each picked image right away, and on
 * save sends both returned URLs to a presenter that updates the user's info. A tap on iv_id_zheng
 * or iv_id_fan sets mSelectType before opening the picker. selectPicSuccess and onUploadPicSuc
 * read mSelectType later to decide which image view gets the preview and which path field stores
 * the URL. The presenters, the picker and mLoadingDialog are inherited from BaseUploadPicActivity.
 * A successful save posts ModifyUserInfoEvent and closes the screen.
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

public class UploadIdPicActivity extends BaseUploadPicActivity {

    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_id_zheng, iv_id_fan;
    /**
     * This is set just before gotoSelectPic and read by both callbacks, so the picked image and
     * its upload result land in the same slot; 0 matches neither branch, so nothing is previewed
     * or stored.
     */
    private int mSelectType = 0; //0未选择,1身份证正面，2身份证反面
    /**
     * This holds the server URL from the last successful upload for slot 1, not the local file
     * path. It stays an empty string until an upload succeeds, and save sends whatever it holds.
     */
    private String mIdFrontPicPath = "";
    private String mIdBackPicPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_id_pic);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_main_title);
        tv_title.setText("上传身份证");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        iv_id_zheng = findViewById(R.id.iv_id_zheng);
        iv_id_fan = findViewById(R.id.iv_id_fan);
        iv_id_zheng.setOnClickListener(this);
        iv_id_fan.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_id_zheng:
                mSelectType = 1;
                gotoSelectPic();
                break;
            case R.id.iv_id_fan:
                mSelectType = 2;
                gotoSelectPic();
                break;
            case R.id.tv_right:
                //更改个人信息中的“idcardA”，“idcardB”字段的图片路径
                Map<Object, Object> params = new HashMap<>();
                // Both keys are always sent, even when only one slot, or neither, has been
                // uploaded.
                params.put("idcardA", mIdFrontPicPath);
                params.put("idcardB", mIdBackPicPath);
                mModifyUserInfoPresenter.modifyUserInfo(params);
                break;
        }
    }

    @Override
    public void selectPicSuccess(List<String> list) {
        // A null or empty pick list does nothing, and the loading dialog is not shown. Only the
        // first path is used.
        if (list != null && list.size() > 0) {
            String path = list.get(0);
            if (mSelectType == 1) {
                // The preview comes from the local path at once, before the upload finishes.
                DSImageUtils.loadCenterCrop(this, path, iv_id_zheng);
            } else if (mSelectType == 2) {
                DSImageUtils.loadCenterCrop(this, path, iv_id_fan);
            }
            //开始上传
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
            mUplaodOnePicPresenter.uploadPic(path);
        }
    }

    @Override
    public void onUploadPicSuc(UpLoadHeadInfo entity) {
        ZJToastUtil.showShort("上传图片成功");
        if (mSelectType == 1) {
            // The value stored is the URL returned by the upload, which is what save later sends
            // as idcardA.
            mIdFrontPicPath = entity.getObj().getUrl();
        } else if (mSelectType == 2) {
            mIdBackPicPath = entity.getObj().getUrl();
        }
        mLoadingDialog.dismiss();
    }

    @Override
    public void onUploadPicError(String msg) {
        // On failure the stored URL for the slot is left as it was, and only the dialog is closed.
        ZJToastUtil.showShort(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    public void onModifyUserInfoSuc() {
        ZJToastUtil.showShort("保存成功");
        // The event is posted before finish(), so subscribers registered elsewhere hear about the
        // change.
        EventBus.getDefault().post(new ModifyUserInfoEvent());
        finish();
    }

    @Override
    public void onModifyUserInfoErr(String msg) {
        // On failure the screen stays open, so save can be tapped again with the same URLs.
        ZJToastUtil.showShort(msg);
    }
}
