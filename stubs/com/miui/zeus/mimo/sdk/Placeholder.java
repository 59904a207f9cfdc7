// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk), not the vendor's code: only what this app's callers use.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder video ad "plays" before it counts as watched. */
    static final long VIDEO_MS = 5000;
    /** The error code a load answers with when it names no ad id. */
    static final int NO_FILL = 100001;

    private Placeholder() {
    }

    /** Answers later on the main looper, as the SDK answers a load. */
    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    /** A solid view that says it is an ad: a tap on it runs onClick, its "×" takes it away and runs onClose (no "×" when null). */
    static FrameLayout view(Context context, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFFEF6C00);
        TextView text = new TextView(context);
        text.setText("AD · Xiaomi placeholder ad");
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

    /** Shows a placeholder over the whole activity, as an interstitial or a video ad is shown. */
    static View show(Activity activity, Runnable onClick, Runnable onClose) {
        View ad = view(activity, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }
}
