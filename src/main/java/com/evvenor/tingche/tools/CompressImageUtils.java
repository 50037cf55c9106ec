/*
 * Compresses one image with the Luban library and reports the resulting File or an error text
 * through ICallback. A null context or empty path fails at once through onError without starting
 * Luban; otherwise the library's listener results are forwarded, with its Throwable reduced to its
 * message.
 */
package com.evvenor.tingche.tools;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 鲁班压缩
 */
public class CompressImageUtils {

    /**
     * 鲁班压缩
     */
    public static void setLuBan(@NonNull Context context, @NonNull String uriPath, @NonNull final ICallback<File> callback) {
        if (context == null) {
            callback.onError("压缩失败");
            return;
        }
        if (TextUtils.isEmpty(uriPath)) {
            callback.onError("压缩图片失败");
            return;
        }
        // Luban is given the application context rather than the caller's context.
        Luban.with(context.getApplicationContext())
                .load(uriPath)                                   //传人要压缩的图片
                .ignoreBy(100)
                .filter(new CompressionPredicate() {                 //设置不压缩
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression for empty paths and for GIFs, matched
                        // by suffix regardless of case.
                        if (TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onSuccess(File file) {
                        callback.onSucceed(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is passed on, and it may be null.
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                    }
                }).launch();
    }

    public interface ICallback<T> {

        void onSucceed(T t);//压缩成功后调用，返回压缩后的图片文件

        void onError(String e);//当压缩过程出现问题时调用
    }
}
