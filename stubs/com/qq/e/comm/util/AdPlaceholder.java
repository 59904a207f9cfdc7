// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: the placeholder ad that its stand-ins show.
package com.qq.e.comm.util;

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

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.Http;

public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder video ad "plays" before it counts as watched. */
    public static final long VIDEO_MS = 5000;
    /** The answer to a load that names no position id. */
    public static final AdError NO_FILL = new AdError(5004, "no fill: empty position id");

    private static String imageUrl;

    private AdPlaceholder() {
    }

    /**
     * The address of the placeholder ad's picture (a solid PNG), as the SDK's ad data names its pictures on
     * its servers: a small server on this machine (127.0.0.1) started at the first ask serves it.
     */
    public static synchronized String imageUrl() {
        if (imageUrl == null) {
            try {
                byte[] png = Http.png(64, 36, new java.awt.Color(0x1565C0));
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", exchange -> Http.send(exchange, 200, "image/png", png));
                server.start();
                imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
            } catch (IOException e) {
                return "";
            }
        }
        return imageUrl;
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
        ad.setBackgroundColor(0xFF1565C0);
        TextView text = new TextView(context);
        text.setText("AD · GDT placeholder ad");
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
