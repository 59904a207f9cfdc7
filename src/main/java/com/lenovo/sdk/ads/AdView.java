/*
 * Contract for an ad that takes listeners, loads through a callback, exposes its View and is freed
 * by destroy.
 */
package com.lenovo.sdk.ads;

import android.view.View;

public interface AdView {

    /**
     * 为广告设置回调参数
     */
    void setListener(AdListener2 listener);



    /**
     * 加载广告
     */
    void loadAd(AdCallback callback);

    View getView();


    /**
     * 释放广告
     */
    void destroy();
    void setErrorListener(AdListener2 listener);

}
