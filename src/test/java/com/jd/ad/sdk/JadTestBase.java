package com.jd.ad.sdk;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.FrameLayout;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.cache.PropertyCache;
import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.device.CollectConfig;
import com.jd.ad.sdk.net.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import adserver.jd.JdAdServer;

/**
 * Starts the stand-in ad server, points the SDK at it and gives each test an activity to show ads
 * in. The SDK keeps its settings in static state, which is cleared before each test.
 */
public abstract class JadTestBase {
    protected JdAdServer server;
    protected Activity activity;
    protected FrameLayout root;

    @Before
    public void startServer() throws Exception {
        SettingsManager.setSettings(null);
        CollectConfig.Holder.INSTANCE.enabledKeys.clear();
        PropertyCache.Holder.INSTANCE.values.clear();
        server = JdAdServer.start();
        System.setProperty(HostConfig.SERVER_PROPERTY, server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a device always holds the sticky battery broadcast that the SDK reads; the host has none
        activity.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostConfig.SERVER_PROPERTY);
    }

    /**
     * Initialises the SDK and waits for the server's settings to take effect
     */
    protected void initSdk(JADPrivateController controller) {
        JADYunSdk.init(activity.getApplication(), new JADYunSdkConfig.Builder()
                .setAppId("app-1")
                .setPrivateController(controller)
                .build());
        await(() -> SettingsManager.getSettings() != null);
    }

    /**
     * Runs the main looper until the condition holds; network replies arrive from worker threads
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
