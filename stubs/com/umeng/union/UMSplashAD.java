// Stand-in for the Umeng union ad SDK (com.umeng.union), not the vendor's code: only what this app's callers use.
package com.umeng.union;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.union.api.UMUnionApi;

/**
 * A splash: shown in the caller's container as a solid view that says it is an ad; a tap is a click, its "×"
 * or the end of 5 s dismisses it.
 */
public class UMSplashAD {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UMUnionApi.SplashAdListener listener;

    UMSplashAD() {
    }

    public void setAdEventListener(UMUnionApi.SplashAdListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        Context context = container.getContext();
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF0277BD);
        TextView text = new TextView(context);
        text.setText("AD · Umeng placeholder ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        ad.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        ad.setOnClickListener(listener::onClicked);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final Runnable dismiss = () -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onDismissed();
            }
        };
        close.setOnClickListener(v -> dismiss.run());
        container.addView(ad);
        listener.onExposed();
        MAIN.postDelayed(dismiss, 5000);
    }
}
