// Stand-in for the Baidu video ad SDK's splash ad (its ad server is not rebuilt): a placeholder ad.
package com.baidu.video.adsdk.splash;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.adsdk.model.AdError;
import com.baidu.video.base.log.Logger;
import com.baidu.video.core.util.UiThreadHelper;

/**
 * A splash ad: load, then show in the caller's container until it is dismissed.
 * The SDK's ad server is not rebuilt here: a load answers a placeholder ad (a solid view that says
 * it is an ad) for a non-empty ad id and no ad for an empty one.
 */
public class SplashAd {
    public static final int ERROR_NO_AD = 10001;
    /**
     * How long a splash stays up before it dismisses itself.
     */
    private static final long SHOW_TIME = 5000L;

    private final Context context;
    private final String appId;
    private final String adId;
    private final SplashAdListener listener;
    private final long timeout;
    private boolean loaded = false;

    public SplashAd(Context context, String appId, String adId, SplashAdListener listener, long timeout) {
        this.context = context;
        this.appId = appId;
        this.adId = adId;
        this.listener = listener;
        this.timeout = timeout;
    }

    public void load() {
        Logger.debug("splash load appId=" + appId + " adId=" + adId + " timeout=" + timeout);
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for an empty ad id"));
                    return;
                }
                loaded = true;
                listener.onADLoaded();
            }
        });
    }

    /**
     * Does nothing before a load has given an ad; a tap on the ad is a click.
     */
    public void show(final ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF283593);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onADDismissed();
            }
        }, SHOW_TIME);
    }
}
