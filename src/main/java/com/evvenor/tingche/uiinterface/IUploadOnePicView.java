/*
 * Callback for uploading one picture: the parsed reply on success, or a message on failure.
 */
package com.evvenor.tingche.uiinterface;

import com.evvenor.tingche.bean.UpLoadHeadInfo;

public interface IUploadOnePicView {
    void onUploadPicSuc(UpLoadHeadInfo info);

    void onUploadPicError(String msg);
}
