/*
 * Uploads one image file from a local path as a multipart request and reports the parsed server
 * reply to an attached view. Success passes the whole UpLoadHeadInfo bean to the view, and all
 * failures are funnelled through onUploadError with a message. clearPresenter detaches the view so
 * that a late response is dropped.
 */
package com.evvenor.tingche.presenter;

import android.util.Log;

import com.evvenor.tingche.base.IBasePresenter;
import com.evvenor.tingche.bean.UpLoadHeadInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.uiinterface.IUploadOnePicView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传一个图片
 */
public class UplaodOnePicPresenter implements IBasePresenter {
    private IUploadOnePicView mIUploadOnePicView;

    public UplaodOnePicPresenter(IUploadOnePicView iUploadOnePicView) {
        this.mIUploadOnePicView = iUploadOnePicView;
    }

    @Override
    public void clearPresenter() {
        this.mIUploadOnePicView = null;
    }

    public void uploadPic(String path) {
        // The second argument is passed as null and only the file path is supplied; the file is
        // read by OkHttpManager, not by this class.
        OkHttpManager.getInstance().upLoadOneFileList("http://203.0.113.1:9095/member/user/importHead", null, path, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("uploadPic", "result = " + result);
                    UpLoadHeadInfo resBean = GsonUtil.GsonToBean(result, UpLoadHeadInfo.class);
                    if (resBean != null) {
                        // Only status "200" is treated as success; any other status passes the
                        // server's message to the view.
                        if ("200".equals(resBean.getStatus())) {
                            if (mIUploadOnePicView != null) {
                                mIUploadOnePicView.onUploadPicSuc(resBean);
                            }
                        } else {
                            onUploadError(resBean.getMsg());
                        }
                    } else {
                        // A reply that parses to null is reported with this fixed message.
                        onUploadError("上传图片数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onUploadError(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                onUploadError(e.getMessage());

            }

            @Override
            public void onComplete(String msg) {
                onUploadError(msg);
            }
        });
    }

    /**
     * Null-guarded route to the view's error callback, used by the status, parse, exception and
     * network paths alike.
     */
    private void onUploadError(String msg) {
        if (mIUploadOnePicView != null) {
            mIUploadOnePicView.onUploadPicError(msg);
        }
    }
}
