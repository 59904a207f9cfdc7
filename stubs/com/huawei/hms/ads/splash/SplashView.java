// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdPlaceholder;

/** A splash view: a load fills it with the placeholder, shown for VIDEO_MS or until its "×"; then it is dismissed. */
public class SplashView extends FrameLayout {
    /** Load events; callers subclass it. */
    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private SplashAdDisplayListener displayListener;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(final String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailedToLoad(AdPlaceholder.NO_FILL);
                return;
            }
            final View ad = AdPlaceholder.view(getContext(), () -> {
                if (displayListener != null) {
                    displayListener.onAdClick();
                }
            }, listener::onAdDismissed);
            removeAllViews();
            addView(ad);
            listener.onAdLoaded();
            standin.Exposure.whenShown(ad, () -> {
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
            });
            AdPlaceholder.postDelayed(() -> {
                if (ad.getParent() != null) {
                    removeView(ad);
                    listener.onAdDismissed();
                }
            }, AdPlaceholder.VIDEO_MS);
        });
    }
}
