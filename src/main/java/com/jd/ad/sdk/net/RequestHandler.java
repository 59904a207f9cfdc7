package com.jd.ad.sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把请求结果交给 Request.Callback
 */
public class RequestHandler extends Handler {
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILURE = 2;

    public final Request request;

    public RequestHandler(Request request) {
        super(Looper.getMainLooper());
        this.request = request;
    }

    public void onResponse(Response response) {
        if (response.isSuccessful()) {
            obtainMessage(MSG_SUCCESS, response).sendToTarget();
        } else {
            onFailure(response.code, "http " + response.code);
        }
    }

    public void onFailure(int code, String message) {
        obtainMessage(MSG_FAILURE, code, 0, message).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        Request.Callback callback = request.callback;
        if (callback == null) {
            return;
        }
        if (msg.what == MSG_SUCCESS) {
            callback.onSuccess((Response) msg.obj);
        } else if (msg.what == MSG_FAILURE) {
            callback.onFailure(msg.arg1, (String) msg.obj);
        }
    }
}
