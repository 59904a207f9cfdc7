// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.Collections;
import java.util.List;

/** What the GroMore placeholder ads share: their slot, no price, and the placeholder view they show. */
public abstract class GMBaseAd {
    /** A price as the SDK reports it; the placeholder ads have none. */
    public interface GMAdEcpmInfo {
        String getPreEcpm();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder splash or video ad "plays". */
    protected static final long VIDEO_MS = 5000;

    protected final String slotId;
    protected boolean ready;

    protected GMBaseAd(String slotId) {
        this.slotId = slotId;
    }

    /** Answers later on the main looper, as the SDK answers a load; the answer is no-fill for an empty slot id. */
    protected void load(final Runnable onLoad, final OnError onError) {
        post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                onError.onError(new AdError(40029, "no fill: empty slot id"));
            } else {
                ready = true;
                onLoad.run();
            }
        });
    }

    protected interface OnError {
        void onError(AdError error);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    protected static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    /** A solid view that says it is an ad: a tap runs onClick, its "×" takes it away and runs onClose (no "×" when null). */
    protected static View view(Context context, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF00695C);
        TextView text = new TextView(context);
        text.setText("AD · GroMore placeholder ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 48, 24, 48);
        ad.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        ad.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 8, 24, 8);
            close.setOnClickListener(v -> {
                if (ad.getParent() instanceof ViewGroup) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                onClose.run();
            });
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** Shows a placeholder over the whole activity, as a full-screen ad is shown. */
    protected static View show(Activity activity, Runnable onClick, Runnable onClose) {
        View ad = view(activity, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public List<GMAdEcpmInfo> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public void destroy() {
        ready = false;
    }
}
