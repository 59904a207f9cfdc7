package com.evvolin.ssp.ad.resource;

import static com.evvolin.ssp.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evvolin.ssp.SdkTestSupport;
import com.evvolin.ssp.server.SspServerStandIn;
import com.evvolin.ssp.open.AdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SspServerStandIn server;
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer(context);
        server.putFile("/img/logo.webp", com.evvolin.ssp.ad.core.ResourceLoader.getAssetBytes(context, "ubix/ic_logo.webp"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void assetImagesAreThePlaceholders() {
        Drawable logo = com.evvolin.ssp.ad.core.ResourceLoader.getImageDrawable(com.evvolin.ssp.ad.core.ResourceLoader.IC_LOGO);
        Bitmap bitmap = ((BitmapDrawable) logo).getBitmap();
        assertEquals(64, bitmap.getWidth());
        assertEquals(0xFF1E88E5, bitmap.getPixel(10, 10));
        assertNull(((BitmapDrawable) com.evvolin.ssp.ad.core.ResourceLoader.getImageDrawable("ubix/none.webp")).getBitmap());
    }

    @Test
    public void anImageIsDownloadedOnceThenServedFromTheCache() throws Exception {
        String url = server.url("/img/logo.webp");
        ImageView view = new ImageView(context);
        ResourceLoader.getImageLoader().download(url, view, -1, listener());
        waitFor(() -> result[0] != null);
        assertTrue(new File((String) result[0]).exists());
        assertEquals(32, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
        int served = server.requests.size();

        ImageLoader fresh = ResourceLoader.getImageLoader();
        assertTrue(fresh.isCached(url));
        assertFalse(fresh.isGif(url));
        result[0] = null;
        fresh.download(url, listener());
        waitFor(() -> result[0] != null);
        assertEquals(served, server.requests.size());
    }

    @Test
    public void aMissingOrEmptyFileFailsTheLoad() throws Exception {
        server.putFile("/video/empty.mp4", new byte[0]);
        ResourceLoader.getVideoLoader().download(server.url("/video/empty.mp4"), listener());
        waitFor(() -> result[0] != null);
        assertEquals(5, ((AdError) result[0]).getErrorCode());

        result[0] = null;
        ResourceLoader.getImageLoader().download(server.url("/img/none.webp"), listener());
        waitFor(() -> result[0] != null);
        assertEquals(5, ((AdError) result[0]).getErrorCode());
        assertFalse(ResourceLoader.getImageLoader().isCached(server.url("/img/none.webp")));
    }

    private ResourceLoader.ResourceLoadListener listener() {
        return new ResourceLoader.ResourceLoadListener() {
            public void onResourcesLoaded(ResourceLoader downloader, String url, String filePath, boolean isSplash) {
                result[0] = filePath;
            }

            public void onResourcesLoadFailed(AdError error) {
                result[0] = error;
            }
        };
    }
}
