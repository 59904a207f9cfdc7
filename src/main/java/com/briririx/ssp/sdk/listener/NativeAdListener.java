/*
 * Callbacks for native ad events: the reached ad view, an error message with its code, show, close
 * and click.
 */
package com.briririx.ssp.sdk.listener;

import android.view.View;

/**
 * AD成功展示回调
 * <p>
 * 广告被关闭
 * <p>
 * 广告被点击
 */
public interface NativeAdListener {

    void onAdReach(View adView);

    void onAdError(String msg, int code);

    void onAdShow();

    void onAdClose();

    void onAdClick();

}
