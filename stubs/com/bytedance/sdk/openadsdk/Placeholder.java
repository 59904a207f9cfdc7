// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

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

/** The placeholder ad the stand-ins show, and the main looper they answer on. */
final class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder splash or video ad "plays". */
    static final long VIDEO_MS = 5000;
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill: empty code id";

    private Placeholder() {
    }

    /** A solid view that says it is an ad: a tap runs onClick, its "×" takes it away and runs onClose (no "×" when null). */
    static FrameLayout view(Context context, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF2E7D32);
        TextView text = new TextView(context);
        text.setText("AD · Pangle placeholder ad");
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
                remove(ad);
                onClose.run();
            });
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** Shows a placeholder over the whole activity, as a full-screen ad is shown. */
    static View show(Activity activity, Runnable onClick, Runnable onClose) {
        return show(activity, view(activity, onClick, onClose));
    }

    static View show(Activity activity, View ad) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }

    static void remove(View ad) {
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
