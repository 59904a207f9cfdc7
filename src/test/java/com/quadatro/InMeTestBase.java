package com.quadatro;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.FrameLayout;

import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.net.HostConfig;
import com.poly.base.AppContextHolder;
import com.poly.base.ConfigManager;
import com.poly.base.DatabaseHolder;
import com.poly.base.DatabaseStore;
import com.poly.base.EventCacheManager;
import com.poly.base.InConfigDbStore;
import com.poly.base.SdkInitializer;
import com.quadatro.sdk.InMeSdk;
import com.quadatro.sdk.InMeSdkConfiguration;
import com.quadatro.sdk.InMeSdkInitialListener;
import com.quadatro.sdk.adapters.AdapterManager;
import com.video.lizhi.LizhiStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import adserver.jd.JdAdServer;
import server.quadatro.InMeServer;

/**
 * Starts the mediation's stand-in server and the JD ad server (JD is the network the mediation
 * runs here) and points the SDK at them. The SDK keeps its start-up state for the process, so it
 * is set back to "not started" and its placement tables emptied before each test.
 */
public abstract class InMeTestBase {
    protected InMeServer server;
    protected JdAdServer jdServer;
    protected Activity activity;
    protected FrameLayout root;
    protected String initMessage;
    protected Error initError;

    @Before
    public void startServers() throws Exception {
        server = InMeServer.start();
        LizhiStart.useInMe(server);
        jdServer = JdAdServer.start();
        System.setProperty(HostConfig.SERVER_PROPERTY, jdServer.url());
        SettingsManager.setSettings(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        root = new FrameLayout(activity);
        activity.setContentView(root);
        resetSdk(activity.getApplication());
        server.initSdkList.put("JD", new JSONObject().put("realId", "jd-app-1"));
    }

    @After
    public void stopServers() {
        server.stop();
        jdServer.stop();
        System.clearProperty("inme.server");
        System.clearProperty(HostConfig.SERVER_PROPERTY);
    }

    /**
     * Sets the SDK back to "not started": its start-up flags, and the placement store, a process
     * singleton holding the database of the first test's app.
     */
    public static void resetSdk(Application app) throws Exception {
        AppContextHolder.INSTANCE.setAppContext(app);
        Field database = DatabaseStore.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(InConfigDbStore.INSTANCE, app.openOrCreateDatabase(
                DatabaseHolder.Companion.getConfig().getPrefix() + DatabaseHolder.Companion.getConfig().getSuffix() + ".db", 0, null));
        SdkInitializer.INSTANCE.setSdkInitialized(false);
        SdkInitializer.INSTANCE.setComponentsReady(false);
        SdkInitializer.configFetched = false;
        ConfigManager.Companion.getInstance().getInitStarted().set(false);
        AdapterManager.INSTANCE.getInitializedAdapters().clear();
        EventCacheManager.instance = null;
    }

    /**
     * Starts the SDK (which fetches the placements from the stand-in server) and waits until it
     * has started the networks.
     */
    protected void initSdk() {
        InMeSdk.Companion.initialize(new InMeSdkConfiguration.Builder(activity.getApplication())
                .appId("inme-app-1").build(), new InMeSdkInitialListener() {
            @Override
            public void onInitComplete(String msg) {
                initMessage = msg;
            }

            @Override
            public void onInitFailure(Error error) {
                initError = error;
            }
        });
        await(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("JD"));
    }

    /** One JD network as the only waterfall entry of a placement. */
    protected static JSONArray jdWaterfall(String jdPlacementId) {
        return new JSONArray().put(InMeServer.network("JD", jdPlacementId, 100));
    }

    /**
     * Runs the main looper until the condition holds; the SDK works on background coroutines.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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
        fail("condition not met in 30 s");
    }
}
