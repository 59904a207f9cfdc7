// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/** What the Sigmob placeholder ads share: their placement, no price, and the placeholder view they show. */
public abstract class WindBaseAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder splash or video ad "plays". */
    protected static final long VIDEO_MS = 5000;

    /** The activity in front, where full-screen ads show (the SDK shows them without being given one). */
    static Activity resumed;
    static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed == activity) {
                resumed = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    protected final String placementId;
    protected boolean ready;

    protected WindBaseAd(WindAdRequest request) {
        placementId = request.placementId;
    }

    /** Answers later on the main looper: onLoad for a placement id, onNoFill (with the no-fill error) without one. */
    protected void load(final Runnable onLoad, final NoFill onNoFill) {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                onNoFill.onNoFill(new WindAdError(200000, "no fill: empty placement id"));
            } else {
                ready = true;
                onLoad.run();
            }
        });
    }

    protected interface NoFill {
        void onNoFill(WindAdError error);
    }

    protected static void post(Runnable r) {
        MAIN.post(r);
    }

    protected static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    /** A solid view that says it is an ad: a tap runs onClick, its "×" takes it away and runs onClose (no "×" when null). */
    protected static View view(Context context, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF6A1B9A);
        TextView text = new TextView(context);
        text.setText("AD · Sigmob placeholder ad");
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

    /** Shows a placeholder over the activity in front, as a full-screen ad is shown; null when none is (the SDK not started). */
    protected static View show(Runnable onClick, Runnable onClose) {
        Activity activity = resumed;
        if (activity == null) {
            return null;
        }
        View ad = view(activity, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }

    public boolean isReady() {
        return ready;
    }

    /** A placeholder ad carries no price. */
    public String getEcpm() {
        return "";
    }

    public void setBidEcpm(int ecpm) {
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
    }
}
