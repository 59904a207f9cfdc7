package com.valdanor.amiibo.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.AdData;
import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.SspTest;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.imagecache.ImageManager;

public class NativeAdTest extends SspTest {

    private final List<Object> results = new CopyOnWriteArrayList<>();

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onADLoadSuccess(@NonNull List<AdHandle> adHandle) {
            results.add(adHandle);
        }

        @Override
        public void onADLoadFailure(@NonNull Exception e) {
            results.add(e);
        }

        @Override
        public void onLandViewDismissed() {
        }
    };

    @SuppressWarnings("unchecked")
    @Test
    public void loadsAtMostTwoAdsWithTheirImagesCached() throws Exception {
        server.putAd("native1", ad("n1", "2.9.1", 120, "n1a.png", "n1b.png"));
        server.putAd("native1", ad("n2", "", 80, "n2.png"));
        server.putAd("native1", ad("n3", "", 50, "n3.png"));
        initSdk();

        AdLoader.load(new RetryPolicy("native1", 640, 360, 3), listener, true);
        waitFor(() -> !results.isEmpty());

        assertEquals(3, server.getAdRequests().get(0).getInt("ad_count"));
        List<AdHandle> handles = (List<AdHandle>) results.get(0);
        assertEquals(2, handles.size());
        AdData first = handles.get(0).getAdData();
        assertEquals("n1", first.getAdId());
        assertEquals("2.9.1", first.getTemplateVersion());
        assertEquals("advertiser n1", first.getAdvertName());
        assertEquals(120, first.getAdType());
        assertEquals(2, first.getImageUrls().size());
        for (AdHandle handle : handles) {
            for (String url : handle.getAdData().getImageUrls()) {
                assertTrue(url, ImageManager.getInstance().isOnDisk(url));
            }
        }
    }

    @Test
    public void anImageThatCannotBeCachedFailsTheLoad() throws Exception {
        server.putAd("native1", ad("n1", "", 0, "n1.png").put("img_list", new org.json.JSONArray().put(server.url("/missing.png"))));
        initSdk();

        AdLoader.load(new RetryPolicy("native1", 640, 360, 1), listener, true);
        waitFor(() -> !results.isEmpty());
        assertTrue(String.valueOf(results.get(0)), ((Exception) results.get(0)).getMessage().contains("404"));
    }

    @Test
    public void aSlotWithoutAdsFails() {
        initSdk();

        AdLoader.load(new RetryPolicy("empty", 640, 360, 1), listener, false);
        waitFor(() -> !results.isEmpty());
        assertEquals("No advert resource", ((Exception) results.get(0)).getMessage());
    }
}
