/*
 * Polls a View's visibility once per second on a Handler and reports changes to a listener.
 * startCheck resets state and starts the loop. Each tick counts the view as visible only if
 * VisibilityChecker passes and screenOn and windowAttached are both true, and it calls the
 * listener only when that result flips. pause ends the loop at its next tick.
 */
package com.lenovo.sdk.ads;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public class VisibilityMonitor {

    View view;

    //监测逻辑
    ViewVisibilityChecker visibilityChecker;
    CheckHandler checkHandler;
    boolean paused = false;
    public boolean visible = false;

    public boolean screenOn = true;

    public boolean windowAttached = true;
    //监听
    VisibilityListener listener;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public VisibilityMonitor(View view, VisibilityListener listener) {
        this.view = view;
        this.listener = listener;
        visibilityChecker = new VisibilityChecker();
        // The Handler binds to the Looper of the constructing thread, so the monitor must be
        // created on a thread that has one.
        checkHandler = new CheckHandler(this);
    }

    private static class CheckHandler extends Handler {

        /**
         * A weak reference keeps pending messages from holding the monitor alive; once it is
         * collected, the loop stops.
         */
        WeakReference<VisibilityMonitor> owner;

        public CheckHandler(VisibilityMonitor owner) {
            this.owner = new WeakReference<VisibilityMonitor>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) return;
            VisibilityMonitor m = owner.get();
            if (m == null) return;
            if (m.view == null) return;
            Logger2.debug("自动检查 ===>" + m.paused + " what==>" + msg.what + " view==>" + m.view + " isvisible=>" + m.visible + " isScreenOn==>" + m.screenOn + " window=>" + m.windowAttached);
            // Returning without re-posting ends polling until startCheck is called again.
            if (m.paused){
                return;
            }
            switch (msg.what) {
                case 100:
                    if (m.visibilityChecker.checkVisible(m.view) && m.screenOn && m.windowAttached) {
                        if (!m.visible) {
                            m.visible = true;
                            if (m.listener != null){
                                m.listener.onVisibilityChanged(true);
                            }
                        }
                    } else {
                        if (m.visible) {
                            m.visible = false;
                            if (m.listener != null){
                                m.listener.onVisibilityChanged(false);
                            }
                        }
                    }
                    // Re-posting after 1000 ms keeps the loop alive. Only message 100 is handled.
                    m.checkHandler.sendEmptyMessageDelayed(100, 1000);
                    break;
            }
        }
    }

    private boolean isLocked(Context context) {
        boolean islocked;
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A locked keyguard counts as screen off; if the lookup fails the screen is assumed
            // unlocked.
            islocked = mKeyguardManager.inKeyguardRestrictedInputMode() ? true : false;
        } catch (Exception e) {
            islocked = false;
            e.printStackTrace();
        }
        return islocked;
    }

    public void startCheck() {
        paused = false;
        // Because visible is reset, a visible view gets a true callback on the first tick, but a
        // previously visible view gets no false callback. Pending 100 messages are removed first
        // so two loops never run side by side.
        visible = false;
        if (view != null) screenOn = !isLocked(view.getContext());
        if (checkHandler != null) {
            checkHandler.removeMessages(100);
            checkHandler.sendEmptyMessage(100);
        }
    }

    public void setFocus(boolean b) {
    }

    /**
     * External screen and window state changes only take effect on the next tick.
     */
    public void setScreenOn(boolean b) {
        screenOn = b;
    }

    public void setWindowAttached(boolean b){
        windowAttached = b;
    }

    public void pause() {
        paused = true;
    }
}
