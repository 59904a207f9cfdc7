package com.jd.ad.sdk.nativead;

import android.view.View;

/**
 * 原生广告交互回调
 */
public interface JADNativeInteractionListener {
    void onClick(View view);

    void onClose(View view);

    void onExposure();
}
