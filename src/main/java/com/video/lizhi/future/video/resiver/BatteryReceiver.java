/*
 * Turns a battery-change broadcast into a fraction between 0 and 1 and passes it to the listener
 * given at construction.
 */
package com.video.lizhi.future.video.resiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BatteryReceiver extends BroadcastReceiver {
    private BatteryLevelListener listener;

    public interface BatteryLevelListener {
        void onBatteryLevel(float per);
    }

    public BatteryReceiver(BatteryLevelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int current = bundle.getInt("level");// 获得当前电量
        int total = bundle.getInt("scale");// 获得总电量
        // Integer math truncates to a whole percent first, so level 37 of scale 50 gives 74 and
        // then 0.74; reported values move in steps of 0.01.
        int percent = current * 100 / total;
        listener.onBatteryLevel(percent / 100.0f);
    }
}
