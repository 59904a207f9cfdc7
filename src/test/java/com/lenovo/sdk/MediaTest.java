package com.lenovo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.LinearLayout;

import com.lenovo.sdk.ads.CacheStorage;
import com.lenovo.sdk.ads.ImageCacheHolder;
import com.lenovo.sdk.ads.PreloadManager;
import com.lenovo.sdk.il.LXImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anImageIsFetchedOnceAndShownInEveryViewOfIt() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout content = new LinearLayout(activity);
        activity.setContentView(content);
        List<String> loads = new ArrayList<>();
        LXImageView first = image(activity, content, loads);
        first.setImageUrl(server.url() + "/img.png");
        LenovoTests.await(() -> loads.size() == 1);
        LXImageView second = image(activity, content, loads);
        second.setImageUrl(server.url() + "/img.png");
        LenovoTests.await(() -> loads.size() == 2);
        assertEquals("[ok, ok]", loads.toString());
        Bitmap shown = ((BitmapDrawable) second.getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertSame(((BitmapDrawable) first.getDrawable()).getBitmap(), shown);
        assertEquals(1, server.requests("/img.png").size());
    }

    @Test
    public void aVideoIsCachedThroughTheLocalProxyAndThenPlayedFromTheFile() throws Exception {
        server = LenovoTests.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        String video = server.url() + "/video.mp4";
        CacheStorage cache = ImageCacheHolder.getInstance().getCache(app);
        assertTrue(cache.getProxyUrl(video).startsWith("http://127.0.0.1:"));
        PreloadManager.getInstance(app).preload(video);
        LenovoTests.await(() -> cache.getProxyUrl(video).startsWith("file:"));
        File file = new File(Uri.parse(cache.getProxyUrl(video)).getPath());
        assertArrayEquals(LenovoAdServer.FILE, Files.readAllBytes(file.toPath()));
    }

    private static LXImageView image(Activity activity, LinearLayout content, List<String> loads) {
        LXImageView view = new LXImageView(activity);
        view.setImageLoadListener(new LXImageView.ImageLoadListener() {
            public void onLoadSucceeded() { loads.add("ok"); }
            public void onLoadFailed() { loads.add("failed"); }
        });
        content.addView(view, new LinearLayout.LayoutParams(100, 100));
        return view;
    }
}
