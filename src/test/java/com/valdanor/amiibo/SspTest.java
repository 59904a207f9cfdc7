package com.valdanor.amiibo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.video.lizhi.LizhiStart;

import ad.config.AdConfigManager;
import ad.reward.RewardAdManager;
import ad.store.TrackStore;
import app.util.EncryptManager;
import server.valdanor.SspServer;

/**
 * Starts the SSP stand-in and points the SDK's fixed https hosts at it through the JVM's proxy
 * settings, with a client that trusts the stand-in's certificate. Each test starts from an SDK that
 * is not initialized.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class SspTest {
    protected SspServer server;
    protected Application app;
    private SSLSocketFactory defaultSocketFactory;

    @Before
    public void startServer() throws Exception {
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        server = LizhiStart.startValdanor();

        // what quadatro's PDDSDKAdapter clears to initialize the SDK again
        set(RewardAdManager.class, RewardAdManager.getInstance(), "adCore", null);
        set(RewardAdManager.class, null, "initialized", false);
        set(EncryptManager.class, null, "instance", null);
        set(TrackStore.class, null, "instance", null);
        set(AdConfigManager.class, null, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        server.stop();
    }

    /**
     * An ad as the SSP sends it, with its images and tracking links on the stand-in.
     */
    protected JSONObject ad(String adId, String templateId, int price, String... images) throws JSONException {
        JSONArray imageList = new JSONArray();
        for (String image : images) {
            imageList.put(server.url("/img/" + image));
        }
        return new JSONObject()
                .put("ad_id", adId).put("template_id", templateId).put("imp_id", "imp-" + adId).put("price", price)
                .put("title", "title " + adId).put("logo_name", "advertiser " + adId).put("description", "description " + adId)
                .put("icon_url", server.url("/img/icon-" + adId + ".png")).put("video_url", server.url("/video/" + adId + ".mp4"))
                .put("button", "download " + adId)
                .put("img_list", imageList)
                .put("impression_link", new JSONArray().put(server.url("/track/imp?ad=" + adId + "&price=__WIN_PRICE__")))
                .put("click_link", new JSONArray().put(server.url("/track/click?ad=" + adId + "&w=__WIDTH__&h=__HEIGHT__&x=__DOWN_X__")))
                .put("notice_link", new JSONArray().put(server.url("/track/win?ad=" + adId + "&price=__WIN_PRICE__")));
    }

    /** AdSdk.init, then waits for the key exchange. */
    protected void initSdk() {
        AdSdk.init(app, "amiibo-app", "amiibo-secret", true);
        waitFor(() -> !EncryptManager.getInstance().isKeyExpired());
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
