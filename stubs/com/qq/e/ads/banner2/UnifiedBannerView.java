// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.Map;

/** A banner is the view itself: a load fills it with the placeholder ad. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdPlaceholder.NO_FILL);
                return;
            }
            removeAllViews();
            addView(AdPlaceholder.view(getContext(), listener::onADClicked, listener::onADClosed));
            listener.onADReceive();
            standin.Exposure.whenShown(this, listener::onADExposure);
        });
    }

    public void setRefresh(int seconds) {
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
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
