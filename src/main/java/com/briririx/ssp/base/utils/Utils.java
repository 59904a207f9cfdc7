package com.briririx.ssp.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.DebugFlags;
import ad.click.ExecutorHolder;

/**
 * The SDK's context, settings and main-thread helpers.
 */
public final class Utils {

    private static final String SDK_VERSION = "1.15.0";

    private static Context context;

    /**
     * The host's settings as JSON (device ids among them), see SystemUtils.getInfoByJson.
     */
    public static String mConfigInfo;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static long lastClickTime;

    private Utils() {
    }

    public static void init(Context ctx, String configInfo, boolean debug) {
        context = ctx.getApplicationContext();
        mConfigInfo = configInfo;
        DebugFlags.debug = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getSDKVer() {
        return SDK_VERSION;
    }

    public static SharedPreferences getSp() {
        return context.getSharedPreferences("hj_ssp_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the format of the ad being made, which the answer's parse reads back.
     */
    public static void putSpInt(int adType) {
        getSp().edit().putInt("adType", adType).apply();
    }

    /**
     * Width and height of the screen in pixels; with real, the whole display including the system
     * bars.
     */
    public static int[] getScreenSize(boolean real) {
        return getScreenSize(context, real);
    }

    public static int[] getScreenSize(Context context, boolean real) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (real) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * True when less than the given share of the view is on screen.
     */
    public static boolean isViewCovered(View view, float ratio) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return true;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return true;
        }
        return (float) rect.width() * rect.height() / ((float) view.getWidth() * view.getHeight()) < ratio;
    }

    /**
     * True for a second click within half a second of the last.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings.
     */
    public static void gotoSet() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the whole body of the url in the background, so that a caching proxy in front of it
     * keeps it.
     */
    public static void preCache(final String url) {
        ExecutorHolder.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    try {
                        byte[] buffer = new byte[8192];
                        while (in.read(buffer) != -1) {
                            // the proxy keeps what is read
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    LogUtils.w("preCache failed: " + url);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public static Bitmap Drawable2BitMap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
