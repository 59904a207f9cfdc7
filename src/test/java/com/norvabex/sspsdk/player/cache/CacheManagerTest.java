package com.norvabex.sspsdk.player.cache;

import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.SplashAd;
import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.dispatch.AdDispatcher;
import com.norvabex.sspsdk.tracking.model.MaterialItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import server.norvabex.QySspServer;

/**
 * Creatives preloaded into the cache once each; a splash shows them from there (native graphics
 * decode its image file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheManagerTest {
    private QySspServer server;

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int hits(String path) {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(path::equals).count();
        }
    }

    @Test
    public void preloadedSplashVideoPlaysFromTheCache() throws Exception {
        server.putFile("video.mp4", new byte[4096]);
        String url = server.url("/files/video.mp4");
        MaterialList list = new MaterialList();
        list.items.add(new MaterialItem(url, "video", 0L, System.currentTimeMillis() / 1000));
        list.items.add(new MaterialItem(url, "video", 0L, System.currentTimeMillis() / 1000));
        CacheManager.getInstance().preload(list);
        waitFor(() -> CacheManager.getInstance().getCachedPath(url, "video") != null);
        assertEquals(4096, new File(CacheManager.getInstance().getCachedPath(url, "video")).length());
        CacheManager.getInstance().preload(list);
        Thread.sleep(300);
        assertEquals(1, hits("/files/video.mp4"));

        // only the cached file plays: the player knows no remote video
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.toString().startsWith("http") ? null : new ShadowMediaPlayer.MediaInfo(15000, 0));
        server.addAd("splash-1", "splash", true, "0");
        assertNotNull(loadSplash().getSplashView());
    }

    @Test
    public void preloadedSplashImageShowsFromTheCache() throws Exception {
        String url = server.url("/img.png");
        MaterialList list = new MaterialList();
        list.items.add(new MaterialItem(url, "image", 0L, System.currentTimeMillis() / 1000));
        CacheManager.getInstance().preload(list);
        waitFor(() -> CacheManager.getInstance().getCachedPath(url, "image") != null);
        server.addAd("splash-1", "splash", false, "0");
        assertNotNull(loadSplash().getSplashView());
        assertEquals(1, hits("/img.png"));
    }

    private SplashAd loadSplash() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        new AdDispatcher(RuntimeEnvironment.getApplication()).loadDisplay(new AdRequest.Builder().setSlotId("splash-1").setTimeout(5000).build(),
                new AdRequester.DisplayAdListener() {
                    public void onAdLoaded(SplashAd ad) {
                        answer.set(ad);
                    }

                    public void onTimeout() {
                        answer.set("timeout");
                    }

                    public void onError(int code) {
                        answer.set(code);
                    }
                });
        waitFor(() -> answer.get() != null);
        return (SplashAd) answer.get();
    }
}
