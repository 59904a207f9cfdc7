package com.zaltelio;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zaltelio.core.SdkInfo;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UbixDefaultConstants;
import com.zaltelio.core.common.cache.AdCachePool;
import com.zaltelio.core.net.init.InitHolder;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.core.utils.UrlConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import adserver.zaltelio.UmnAdServer;

/**
 * Starts the stand-in mediation server, points the SDK at it and initialises the SDK, with an
 * activity to show ads in. The SDK's static state is cleared before each test.
 */
public abstract class UmnTestBase {
    protected UmnAdServer server;
    protected Activity activity;
    protected FrameLayout root;

    @Before
    public void startServer() throws Exception {
        AdCachePool.cachePool.clear();
        SdkInfo.installedApps.clear();
        MaterialCheckUtils.whiteListMap.clear();
        MaterialCheckUtils.blackListMap.clear();
        InitHolder.config = null;
        InitHolder.cloudMode = MaterialCheckUtils.MODE_NONE;
        UbixDefaultConstants.cacheLimitCount = 5;
        server = UmnAdServer.start();
        System.setProperty(UrlConstants.SERVER_PROPERTY, server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(UrlConstants.SERVER_PROPERTY);
    }

    protected void initSdk() {
        UMNAdManager.getInstance().init(activity.getApplication(), new UMNAdConfig.Builder().setAppId("umn-app").build());
        await(() -> server.paths.contains("/mob/mediation/v2/init"));
    }

    /**
     * Runs the main looper until the condition holds; network replies arrive from worker threads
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
