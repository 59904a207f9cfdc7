package com.video.lizhi.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.api.API_Domain;

import java.util.HashMap;

/**
 * Reports the time the app is in use (action/app/usetime) every "reporting_interval" seconds.
 */
public class TaskRuning {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("time", seconds);
            API_Domain.ins().useTime("TaskRuning", map, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData) {
                    return false;
                }
            });
            handler.postDelayed(this, seconds * 1000L);
        }
    };

    public TaskRuning(Context context, int seconds) {
        reStart(seconds);
    }

    public void reStart(int seconds) {
        stop();
        this.seconds = seconds;
        handler.postDelayed(report, seconds * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
