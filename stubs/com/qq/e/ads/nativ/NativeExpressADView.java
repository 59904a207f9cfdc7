// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.Map;

/** A template ad: render() fills it with the placeholder, whose tap and "×" call the listener back; its exposure comes once it is on screen. */
public class NativeExpressADView extends FrameLayout {
    /** What the view shows: a placeholder, no video. */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            removeAllViews();
            addView(AdPlaceholder.view(getContext(), () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
            listener.onRenderSuccess(this);
            standin.Exposure.whenShown(this, () -> listener.onADExposure(this));
        });
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public boolean isValid() {
        return true;
    }

    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
