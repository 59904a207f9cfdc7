/*
 * WebView that reports scroll movement as deltas to an optional OnScrollChangedCallback and, on
 * API 14 to 18, patches the device motion service through reflection. Every constructor calls
 * applyApiWorkaround right after super, and the first three also switch the view to a hardware
 * layer. fixDeviceMotionService reaches the service through the WebView core object, then swaps in
 * a Handler on the main Looper and a MotionUpdateRunnable bound to this view.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LXWebView extends WebView {

    /**
     * Null by default; onScrollChanged then runs only the superclass behaviour.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public LXWebView(final Context context) {
        super(context);
        applyApiWorkaround();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public LXWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyApiWorkaround();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public LXWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyApiWorkaround();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    public LXWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyApiWorkaround();
    }

    public LXWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        applyApiWorkaround();
    }
    private void fixDeviceMotionService() {
        try {
            Object mWebViewCore;
            // Below API 16 the core object is a field of WebView itself; from 16 on it sits in the
            // provider object held in mProvider, so two lookups are needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
                mWebViewCoreField.setAccessible(true);
                mWebViewCore = mWebViewCoreField.get(this);
            } else {
                Field mProviderField = WebView.class.getDeclaredField("mProvider");
                mProviderField.setAccessible(true);
                Object mProvider = mProviderField.get(this);

                Field mWebViewCoreField = mProvider.getClass().getDeclaredField("mWebViewCore");
                mWebViewCoreField.setAccessible(true);
                mWebViewCore = mWebViewCoreField.get(mProvider);
            }

            // Each reflective step throws if the member is absent on the running build; the catch
            // prints the trace and construction carries on without the patch.
            Method getDeviceMotionServiceMethod = mWebViewCore.getClass().getDeclaredMethod("getDeviceMotionService");
            getDeviceMotionServiceMethod.setAccessible(true);
            Object deviceMotionService = getDeviceMotionServiceMethod.invoke(mWebViewCore);

            Field mHandlerField = deviceMotionService.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            mHandlerField.set(deviceMotionService, new Handler(Looper.getMainLooper()));

            Field mUpdateRunnableField = deviceMotionService.getClass().getDeclaredField("mUpdateRunnable");
            mUpdateRunnableField.setAccessible(true);
            mUpdateRunnableField.set(deviceMotionService, new MotionUpdateRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces the device motion service's handler on API 14-18
    private void applyApiWorkaround() {
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= 14 && apiVersion <= 18) {
            fixDeviceMotionService();
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // Deltas come from the new and old offsets: l 120 with oldl 100 gives dx 20, and t 300
        // with oldt 350 gives dy -50, a move toward the top.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Receives signed pixel deltas from the previous scroll position, not absolute offsets.
     */
    public static interface OnScrollChangedCallback {
        public void onScrolled(int dx, int dy);
    }
}
