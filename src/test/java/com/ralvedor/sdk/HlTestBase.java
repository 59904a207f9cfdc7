package com.ralvedor.sdk;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralvedor.core.common.utils.MyUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adserver.ralvedor.HlServer;
import app.ad.init.AdConfigConstants;

/**
 * Starts the init and statistics stand-in, points the SDK at it and gives each test an activity.
 * The SDK's static state is cleared before each test.
 */
public abstract class HlTestBase {
    protected HlServer server;
    protected Activity activity;
    protected FrameLayout root;
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        HlAdClient.slotMap.clear();
        HlAdClient.containApiMap.clear();
        HlAdClient.initSuccessMap.clear();
        HlAdClient.mTypeList.clear();
        AdConfigConstants.initStatus = 0;
        server = HlServer.start();
        // the sources' load timeout: long enough for a slow host
        server.config.put("tmax", 15000);
        System.setProperty("ralvedor.server", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ralvedor.server");
    }

    /**
     * Starts the SDK as an app does and waits for the slot config: the status turns 2 before the
     * slots are applied, the config is stored after them
     */
    protected void initSdk() {
        HlAdClient.init(activity, "hl-app", "{\"oaId\":\"oa-1\"}", null, false, true);
        await(() -> AdConfigConstants.initStatus == 3
                || !MyUtils.getSp().getString("result", "").isEmpty());
    }

    /**
     * Runs the main looper until the condition holds; answers arrive from worker threads
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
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
