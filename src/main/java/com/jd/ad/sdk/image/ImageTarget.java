/*
 * Callback contract for whatever receives an image load. It keeps the current ImageRequest and
 * gets lifecycle events plus start, failure, error, clear and ready callbacks. R is the loaded
 * resource type, delivered with an optional transition.
 */
package com.jd.ad.sdk.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.lifecycle.LifecycleListener;
import com.jd.ad.sdk.request.ImageRequest;
import com.jd.ad.sdk.transition.ImageTransition;

public interface ImageTarget<R> extends LifecycleListener {

    void onLoadStarted(@Nullable Drawable placeholder);

    // 保存图片请求
    void setRequest(@Nullable ImageRequest request);

    // 获取图片请求
    @Nullable
    ImageRequest getRequest();

    // 加载失败
    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadError(@NonNull LoadError loadError);

    void clearLoadError(@NonNull LoadError loadError);

    void onResourceReady(@NonNull R resource, @Nullable ImageTransition<? super R> transition);

    void onLoadCleared(@Nullable Drawable placeholder);
}
