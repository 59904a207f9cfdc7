/*
 * Each receiver tracks a single WebAd: the constructor arms a two-minute timeout and subscribes to
 * AppStateManager's lifecycle events, and onReceive matches callback broadcasts against the
 * session's download id. Every stop path leads to release, which unregisters from the stored
 * Context, cancels the timeout and unsubscribes. The released flag makes repeated triggers do
 * nothing. This class never registers itself, so the caller must register it with a Context before
 * release can undo that.
 */
package com.lenovo.sdk.ads.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lenovo.sdk.ads.ActivityLifecycleListener;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.AppStateManager;
import com.lenovo.sdk.ads.WebAd;

import java.lang.ref.WeakReference;

/**
 * Listens for download callback broadcasts for one WebAd session. It stops on the first of: status
 * 1 or 16 for the matching id, the activity named by AppStateManager starting, or the timeout.
 */
public class LXDownloadReceiver extends BroadcastReceiver implements ActivityLifecycleListener {
    /**
     * Set once by release; later release calls return at once, and isReleased exposes it.
     */
    boolean released = false;
    TimeoutHandler timeoutHandler;
    Context context;
    WebAd session;
    String activityName;
    /**
     * Last status read from a broadcast with a matching id; it is 0 when the extra is missing.
     */
    int status;

    public LXDownloadReceiver(Context context, WebAd session) {
        this.context = context;
        this.session = session;
        timeoutHandler = new TimeoutHandler(this);
        // Message 101 fires after 2 * 60 * 1000 = 120000 ms and triggers release, unless release
        // has already removed it.
        timeoutHandler.sendEmptyMessageDelayed(101, 2 * 60 * 1000);
        AppStateManager.getInstance().addListener(this);
        // Captured once here; onActivityStarted releases when an activity whose local class name
        // equals this value starts.
        activityName = AppStateManager.getInstance().getActivityName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityName.equals(activity.getLocalClassName())) {
            release();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the constructing thread, which
     * must have one. The weak reference lets the receiver be collected while message 101 is still
     * queued, and a cleared reference turns the message into a no-op.
     */
    private static class TimeoutHandler extends Handler {
        WeakReference<LXDownloadReceiver> receiverRef;

        public TimeoutHandler(LXDownloadReceiver receiver) {
            receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiverRef == null || receiverRef.get() == null) {
                return;
            }
            LXDownloadReceiver receiver = receiverRef.get();
            switch (msg.what) {
                case 101:
                    receiver.release();
                    break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent data) {
        try {
            if (session == null || context == null ||
                    data == null || !"com.lenovo.sdk.inf.dl.CALLBACK".equals(data
                    .getAction())) {
                return;
            }
            // Keeps the Context that delivered the broadcast, so release unregisters from that
            // one.
            this.context = context;
            String id = data.getStringExtra("id");
            if (id == null || session.downloadInfo == null ||
                    !id.equals(session.downloadInfo.getId())) {
                return;
            }
            status = data.getIntExtra("status", 0);
            // Only statuses 1 and 16 end tracking; any other value just updates status.
            switch (status) {
                case 1:
                    release();
                    break;
                case 16:
                    release();
                    break;
                default:
                    break;
            }
            // Sent for every broadcast with a matching id, including the one that has just caused
            // release.
            if (session.listener != null) {
                session.listener.setCallback(new AdEvent().setType(53));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void release() {
        if (released) {
            return;
        }
        released = true;
        // The three steps share one try, so an exception in an earlier step skips the later ones;
        // any Exception or Error is swallowed, and released stays true.
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(101);
            }
            AppStateManager.getInstance().removeListener(this);
        } catch (Exception | Error ignored) {

        }
    }

    public boolean isReleased() {
        return released;
    }
}
