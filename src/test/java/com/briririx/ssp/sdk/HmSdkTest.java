package com.briririx.ssp.sdk;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.briririx.ssp.base.core.common.CommonConfig;
import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.core.download.receiver.DownloadReceiver;
import com.briririx.ssp.base.media.video.player.PlayerManager;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import ad.AdUrls;
import ad.cache.ErrorMsgCache;
import ad.click.ExecutorHolder;
import ad.core.AdControllerFactory;
import ad.database.DatabaseManager;
import ad.ip.lookup.IpFetcher;
import ad.track.TrackReporter;
import app.download.AppDownloadManager;
import download.db.DownloadDao;
import server.briririx.HmSspServer;

/**
 * Starts the SSP stand-in, points the SDK's address settings at it and gives each test an
 * activity. The SDK keeps its state in singletons; each test starts from an SDK that was never
 * initialised.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HmSdkTest {
    protected HmSspServer server;
    protected Activity activity;
    protected FrameLayout root;

    @Before
    public void startServer() throws Exception {
        for (Class<?> type : new Class<?>[]{TrackReporter.class, DatabaseManager.class, ErrorMsgCache.class,
                AppDownloadManager.class, DownloadDao.class, AdControllerFactory.class, HjRewardVideoManager.class,
                PlayerManager.class, IpFetcher.class}) {
            set(type, "instance", null);
        }
        for (String filter : new String[]{"packageFilter", "downloadFilter", "connectivityFilter"}) {
            set(DownloadReceiver.class, filter, null);
        }
        set(AdManager.class, "proxy", null);
        // FileProvider keeps the folders of the first test's files in a static cache
        set(FileProvider.class, "sCache", new HashMap<>());
        set(Utils.class, "context", null);
        SdkInfo.userAgent = "";
        CommonConfig.recycleDelay = 30 * 1000;
        server = HmSspServer.start();
        System.setProperty(AdUrls.AD_URL_PROPERTY, server.url() + "/ad");
        System.setProperty(AdUrls.IP_URL_PROPERTY, server.url() + "/ip");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void stopServer() throws Exception {
        // the SDK's work of this test ends in this test
        awaitIdle();
        server.stop();
        System.clearProperty(AdUrls.AD_URL_PROPERTY);
        System.clearProperty(AdUrls.IP_URL_PROPERTY);
    }

    /**
     * Waits until the SDK's worker threads have nothing left to do.
     */
    protected static void awaitIdle() throws Exception {
        List<Object> pools = new ArrayList<>();
        for (Field field : ExecutorHolder.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof ExecutorHolder.ManagedExecutor) {
                pools.add(value);
            } else if (value instanceof Map) {
                pools.addAll(((Map<?, ?>) value).values());
            }
        }
        for (Object pool : pools) {
            Field field = ExecutorHolder.ManagedExecutor.class.getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(pool);
            if (executor != null) {
                await(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
            }
        }
    }

    protected void initSdk() {
        AdManager.init(activity, "app-1", true);
        await(() -> Utils.getSp().contains("ip_address"));
    }

    /**
     * Runs the main looper until the condition holds; answers arrive on worker threads.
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

    protected static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
