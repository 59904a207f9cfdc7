/*
 * Turns callbacks from the com.qq.e native ad SDK into AdEvent objects with numeric types and
 * passes them to holder.listener. Each callback does nothing when the listener is null. A status
 * change sends 72, an error 73 with its code and message, a click 75, and an exposure sends 74
 * then 76 and sets holder.exposed.
 */
package com.lenovo.sdk.ads;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通原生广告事件监听器
 */
class GdtNativeEventListener implements NativeADEventListener {

    final NativeAd holder;

    GdtNativeEventListener(NativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void onADStatusChanged() {
        if (holder.listener != null) {
            holder.listener.setCallback(new AdEvent().setType(72));
        }
    }

    @Override
    public void onADError(AdError error) {
        if (holder.listener != null) {
            // The SDK's error code and message are copied into an SdkError attached to the type 73
            // event.
            holder.listener.setCallback(new AdEvent().setType(73)
                    .setError(new SdkError(error.getErrorCode(),error.getErrorMsg())));
        }
    }

    @Override
    public void onADClicked() {
        if (holder.listener != null) {
            holder.listener.setCallback(new AdEvent().setType(75));
        }
    }

    @Override
    public void onADExposed() {
        if (holder.listener != null) {
            holder.listener.setCallback(new AdEvent().setType(74));
        }

        if (holder.listener != null) {
            // exposed is set only when a listener is present, just before the second exposure
            // event (76).
            holder.exposed = true;
            holder.listener.setCallback(new AdEvent().setType(76));
        }
    }
}
