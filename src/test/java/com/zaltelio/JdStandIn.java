package com.zaltelio;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;

import com.jd.ad.sdk.cache.PropertyCache;
import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.device.CollectConfig;
import com.jd.ad.sdk.net.HostConfig;

import java.io.IOException;

import adserver.jd.JdAdServer;

/**
 * The JD ad server stand-in for the tests that load through the JD adapters, with the JD SDK's
 * static state cleared.
 */
public class JdStandIn {

    public static JdAdServer start(Activity activity) throws IOException {
        SettingsManager.setSettings(null);
        CollectConfig.Holder.INSTANCE.enabledKeys.clear();
        PropertyCache.Holder.INSTANCE.values.clear();
        JdAdServer jd = JdAdServer.start();
        System.setProperty(HostConfig.SERVER_PROPERTY, jd.url());
        // a device always holds the sticky battery broadcast that the JD SDK reads
        activity.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        return jd;
    }

    public static void stop(JdAdServer jd) {
        jd.stop();
        System.clearProperty(HostConfig.SERVER_PROPERTY);
    }
}
