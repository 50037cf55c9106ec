/*
 * Adapts an OkHttp callback so results reach subclasses on the main thread. The body is read on
 * OkHttp's thread, then a main-looper Handler runs the branch: status 200 goes to onSuccess, any
 * other status to onComplete with a message, and transport failures to onError followed by a toast
 * chosen from the network state.
 */
package com.evvenor.tingche.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evvenor.tingche.app.MyApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * <p>
 * 回调接口 -> 在主线程回调: 200 -> onSuccess, 其他 -> onComplete(错误信息)
 */
public abstract class CallBackUTF8 implements Callback {
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // Read before posting because the body can be consumed only once and reading it is
        // blocking I/O; leading and trailing whitespace is trimmed.
        final String strResult = response.body().string().trim();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("", "CallBackUTF8  response.toString()=" + response.toString());
                if (response.code() == 200) {
                    onSuccess(response, strResult);
                } else {
                    // 403 is kept out of the log but still reaches onComplete.
                    if (response.code() != 403) {
                        Log.d("错误信息：", response.message() + " 错误码：" + response.code());
                    }
                    onComplete("错误信息：" + response.message() + " 错误码：" + response.code());
                }
            }
        });
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // onError runs before any toast, whatever the network state.
                onError(call, e);
                if (!MyUtil.isNetworkAvailable(MyApplication.sContext)) {
                    ZJToastUtil.showLong("网络异常");
                } else {
                    // On a live network, an exception that is neither a timeout nor a connection
                    // error gives no toast, only the stack trace.
                    if (e instanceof SocketTimeoutException) {
                        ZJToastUtil.showLong("请求超时");
                    }
                    if (e instanceof ConnectException) {
                        ZJToastUtil.showLong("连接异常");
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void onSuccess(Response response, String strResult);

    public abstract void onError(Call call, IOException e);

    public abstract void onComplete(String errormsg);
}
