/*
 * Process-wide watcher for screen-on, screen-off and unlock broadcasts that forwards each one to a
 * single registered listener. startListen registers a receiver on the Application context and
 * stopListen unregisters it. A static flag guards both, so repeated calls neither register twice
 * nor unregister twice. The listener is held apart from registration, so it can be set before or
 * after listening starts and stays set after stopListen.
 */
package com.video.lizhi.utils.views.tencentview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;

/**
 * 屏幕状态监听器
 */

public class ScreenStatusController {


    /**
     * Created lazily inside the synchronized getInstance, so all callers share one receiver and
     * one listener.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ScreenStatusController instance;
    /**
     * Only one listener is kept, and a later setScreenStatusListener call replaces the earlier
     * one.
     */
    private ScreenStatusListener mScreenStatusListener = null;
    private static volatile boolean isRegister = false;

    private ScreenStatusController() {

    }

    public static synchronized ScreenStatusController getInstance() {
        if (instance == null) {
            instance = new ScreenStatusController();
        }
        return instance;
    }

    public void setScreenStatusListener(ScreenStatusListener screenStatusListener) {
        mScreenStatusListener = screenStatusListener;
    }

    /**
     * Broadcasts still arriving after stopListen are dropped by the isRegister check, and
     * exceptions thrown by the listener are caught and printed.
     */
    private final BroadcastReceiver mScreenStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent extraIntent) {
            try {
                if (isRegister) {
                    final String action = extraIntent.getAction();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        if (mScreenStatusListener != null) {
                            mScreenStatusListener.onScreenOn();
                        }
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (mScreenStatusListener != null) {
                            mScreenStatusListener.onScreenOff();
                        }
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        if (mScreenStatusListener != null) {
                            mScreenStatusListener.userPresent();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };

    /**
     * userPresent follows ACTION_USER_PRESENT, which Android sends when the user unlocks past the
     * keyguard.
     */
    public interface ScreenStatusListener {

        void onScreenOn();

        void onScreenOff();

        void userPresent();
    }

    /**
     * If the Application is not available yet, nothing is registered and the flag stays false, so
     * a later call can try again.
     */
    public void startListen() {
        try {
            if (!isRegister) {
                LogUtil.d("ScreenStatus", "startListen");
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                if (AppUtils.getApplication() != null) {
                    AppUtils.getApplication().registerReceiver(mScreenStatusReceiver, intentFilter);
                    isRegister = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the Application is null, the flag stays true and the receiver remains registered.
     */
    public void stopListen() {
        try {
            if (isRegister) {
                LogUtil.d("ScreenStatus", "stopListen");
                if (AppUtils.getApplication() != null) {
                    AppUtils.getApplication().unregisterReceiver(mScreenStatusReceiver);
                    isRegister =false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
