// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/**
 * A splash that loads and shows itself over the activity: a solid view that says it is an ad, over after 5 s
 * or by its "×"; a tap on it is a click. No position id: it fails.
 */
public class SplashAd {
    private FrameLayout shown;

    public SplashAd(final Activity activity, final String posId, final ISplashAdListener listener, SplashAdParams params) {
        NativeAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.a("no fill: empty position id");
                return;
            }
            final FrameLayout ad = new FrameLayout(activity);
            shown = ad;
            ad.setBackgroundColor(0xFF2E7D32);
            TextView text = new TextView(activity);
            text.setText("AD · OPPO placeholder ad");
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            ad.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
            ad.setOnClickListener(v -> listener.a());
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 8, 24, 8);
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            final Runnable over = () -> {
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                    listener.b();
                }
            };
            close.setOnClickListener(v -> over.run());
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
            listener.c();
            NativeAd.MAIN.postDelayed(over, 5000);
        });
    }

    /** Takes the splash off the screen without a callback. */
    public void destroyAd() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
