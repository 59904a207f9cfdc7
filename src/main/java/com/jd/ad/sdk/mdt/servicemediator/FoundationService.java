package com.jd.ad.sdk.mdt.servicemediator;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.fdt.imageloader.OnImageLoadListener;
import com.jd.ad.sdk.fdt.thread.WorkExecutor;
import com.jd.ad.sdk.net.Request;
import com.jd.ad.sdk.net.Response;

/**
 * 基础能力：应用上下文与图片加载
 */
public class FoundationService {
    public static final int IMAGE_DECODE_ERROR = -3;

    public Application getApplication() {
        return AppContext.getApplication();
    }

    /**
     * 下载并解码图片，在主线程回调
     */
    public void loadImage(final Context context, final String url, final OnImageLoadListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url = url;
        builder.timeout = 15000;
        builder.followRedirects = true;
        builder.callback = new Request.Callback() {
            @Override
            public void onSuccess(Response response) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body.stream);
                if (bitmap == null) {
                    listener.onLoadFailed(IMAGE_DECODE_ERROR, url, null);
                } else {
                    listener.onLoadSuccess(new BitmapDrawable(context.getResources(), bitmap));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onLoadFailed(errorCode, url, null);
            }
        };
        builder.execute(WorkExecutor.POOL);
    }
}
