package com.jd.ad.sdk.fdt.imageloader;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片加载结果，在主线程回调
 */
public interface OnImageLoadListener {
    void onLoadFailed(int code, String message, @Nullable Drawable errorDrawable);

    void onLoadSuccess(@NonNull Drawable resource);
}
