/*
 * Tracks the system music volume. register subscribes to volume-change broadcasts on the
 * application context, and each broadcast passes the current music stream volume to the listener
 * from setVolumeChangeListener. unregister stops this and drops the listener. The AudioManager is
 * static, so getCurrentVolume works for any caller once one instance exists.
 */
package com.norvabex.sspsdk.banner.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.norvabex.sspsdk.util.Logger;

import java.lang.ref.WeakReference;

public final class VolumeController {
    private Context context;
    private VolumeChangeReceiver receiver;
    private VolumeChangeListener callback;
    private static AudioManager audioManager;
    private boolean registered = false;

    /**
     * Holds the controller weakly so a registered receiver does not keep it reachable; broadcasts
     * after collection are ignored.
     */
    private static final class VolumeChangeReceiver extends BroadcastReceiver {
        private WeakReference<VolumeController> controllerRef;

        public VolumeChangeReceiver(VolumeController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Other broadcast actions are ignored.
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                return;
            }

            VolumeController controller = controllerRef.get();

            if (controller != null) {
                VolumeChangeListener listener = controller.getVolumeChangeListener();
                if (listener != null) {
                    listener.onVolumeChanged(VolumeController.getCurrentVolume());
                }
            }
        }
    }

    public VolumeController(Context context) {
        // The application context is used so registration is not tied to an activity.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Get current volume.
     */
    public static float getCurrentVolume() {

        // Returns -1 until some VolumeController has been constructed.
        if (audioManager != null) {
            // This is the stream's volume index, not a fraction between 0 and 1.
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        return -1.0f;
    }

    public final VolumeChangeListener getVolumeChangeListener() {
        return callback;
    }

    /**
     * Bind volume receiver
     */
    public final void register() {
        // Each call creates a new receiver, and unregister only removes the latest one.
        receiver = new VolumeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.context.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * Unbind volume receiver
     */
    public final void unregister() {
        // Only a registered receiver is removed. If removal throws, the error is logged and the
        // flags stay unchanged.
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                // The listener is cleared, so it must be set again before the next register.
                callback = null;
                registered = false;
            } catch (Exception e) {
                Logger.log("unregister volume br:", e);
            }
        }
    }

    public final void setVolumeChangeListener(VolumeChangeListener listener) {
        callback = listener;
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(float volume);
    }
}
