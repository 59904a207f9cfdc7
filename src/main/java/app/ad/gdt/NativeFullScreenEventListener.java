/*
 * Handles the native ad's events for a GdtNativeFullScreenAd through that host's shared fields.
 * The first exposure and the first click are each forwarded once, and exposure also starts the
 * countdown. Errors are logged, tracked and passed on, and status changes refresh the download
 * button label.
 */
package app.ad.gdt;

import android.util.Log;

import com.ralvedor.core.support.StreamUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import app.ad.init.EventTracker;

import java.util.Timer;

final class NativeFullScreenEventListener
        implements NativeADEventListener {
    private NativeUnifiedADData adData;
    final GdtNativeFullScreenAd host;

    NativeFullScreenEventListener(GdtNativeFullScreenAd gdtNativeFullScreenAd, NativeUnifiedADData unifiedAdData) {
        host = gdtNativeFullScreenAd;
        adData = unifiedAdData;
    }


    @Override
    public void onADExposed() {
        Log.d("TtNativeAd", "onADExposed: ");
        if (this.host.exposed) {
            this.host.exposed = false;
            this.host.listener.onAdShow(this.host.config);
        }
        // A new Timer starts on each exposure callback, outside the once-only check. The first
        // tick runs at once and then every 1000 ms, and the task keeps the timer so it can cancel
        // it at zero.
        Timer timer = new Timer();
        timer.schedule(new CountdownTask(this, timer), 0, 1000);
    }

    @Override
    public void onADClicked() {
        if (!this.host.clicked) {
            this.host.clicked = true;
            this.host.listener.onAdClick(this.host.config);
        }
    }

    @Override
    public void onADError(AdError adError) {
        Log.d("TtNativeAd", "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());

        String error = "gdtFullNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + adError.getErrorMsg() + "==errorCode==" + adError.getErrorCode();
        EventTracker.getInstance().reportEventWithExtra(this.host.config, "error", "", EventTracker.getInstance().getAdId(), error);

        this.host.listener.onFailed(adError.getErrorMsg(), adError.getErrorCode(), "", this.host.config);
    }

    @Override
    public void onADStatusChanged() {
        Log.d("TtNativeAd", "onADStatusChanged: ");

        // Redraws the label, such as the download progress, as the app status changes.
        GdtNativeFullScreenAd.updateButtonText(this.host.downloadButton, this.adData);
    }
}
