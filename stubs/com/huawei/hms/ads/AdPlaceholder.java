// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads;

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

public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder video ad "plays" before it counts as watched. */
    public static final long VIDEO_MS = 5000;
    /** The error code a load answers with when it names no ad id. */
    public static final int NO_FILL = 3;

    private AdPlaceholder() {
    }

    /** Answers later on the main looper, as the SDK answers a load. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    /** A solid view that says it is an ad: a tap on it runs onClick, its "×" takes it away and runs onClose (no "×" when null). */
    public static FrameLayout view(Context context, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFFB71C1C);
        TextView text = new TextView(context);
        text.setText("AD · Huawei placeholder ad");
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
    public static View show(Activity activity, Runnable onClick, Runnable onClose) {
        View ad = view(activity, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }
}
