package com.evvolin.ssp.ad.template;

import static com.evvolin.ssp.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evvolin.ssp.SdkTestSupport;
import com.evvolin.ssp.ad.BaseAdView;
import com.evvolin.ssp.ad.constant.MediaAdView;
import com.evvolin.ssp.ad.api.listener.AdInteractionListener;
import com.evvolin.ssp.ad.core.ResourceLoader;
import com.evvolin.ssp.server.SspServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplateViewsTest {
    private Activity activity;
    private SspServerStandIn server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkTestSupport.startServer(activity);
        byte[] image = ResourceLoader.getAssetBytes(activity, "ubix/ic_download.webp");
        for (String name : new String[]{"a", "b", "c", "cover"}) {
            server.putFile("/img/" + name + ".webp", image);
        }
        server.putFile("/video/v.mp4", new byte[2048]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void singleImageShowsTitleDescriptionAndA16To9Image() throws Exception {
        BaseAdView view = render(new SingleImageAdView(activity), bundle("/img/a.webp"));
        ImageView image = (ImageView) ((ViewGroup) view.findViewById(2010003)).getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
        assertEquals("标题", ((TextView) view.findViewById(200001)).getText().toString());
        assertEquals("描述", ((TextView) view.findViewById(2010002)).getText().toString());
        int width = image.getLayoutParams().width;
        assertEquals(width * 9 / 16, image.getLayoutParams().height);
    }

    @Test
    public void threeImagesFillTheRowInOrder() throws Exception {
        BaseAdView view = render(new ThreeImageAdView(activity), bundle("/img/a.webp", "/img/b.webp", "/img/c.webp"));
        for (int id = 200003; id <= 200005; id++) {
            ImageView image = view.findViewById(id);
            waitFor(() -> image.getDrawable() != null);
        }
        assertEquals(view.findViewById(200003).getLayoutParams().width, view.findViewById(200005).getLayoutParams().width);
        assertNotNull(view.findViewById(2010001));
    }

    @Test
    public void videoIsDownloadedAndPlayedOverItsCover() throws Exception {
        VideoAdView view = (VideoAdView) render(new VideoAdView(activity), videoBundle());
        FrameLayout media = view.findViewById(2060001);
        VideoView video = (VideoView) media.getChildAt(0);
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        assertTrue(shadowOf(video).getVideoPath().endsWith(".mp4"));
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, view.findViewById(200024).getVisibility());
        view.destroy();
        assertNull(view.findViewById(2060001));
    }

    @Test
    public void withoutAutoPlayTheVideoWaitsForStart() throws Exception {
        Bundle bundle = videoBundle();
        bundle.putBoolean("AUTO_PLAY", false);
        BaseAdView view = render(new VideoAdView(activity), bundle);
        MediaAdView media = view.findViewById(2060001);
        VideoView video = (VideoView) media.getChildAt(0);
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(200024).getVisibility());
        media.start();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, view.findViewById(200024).getVisibility());
    }

    @Test
    public void closeableVideoReportsCloseAndClick() throws Exception {
        BaseAdView view = render(new CloseableVideoAdView(activity), videoBundle());
        view.findViewById(2000014).performClick();
        view.performClick();
        assertEquals("close 3", events.get(0));
        assertEquals("click 3", events.get(1));
        // without AD_WIDTH the ad takes the screen width, in 9:16
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 16 / 9, view.findViewById(2010003).getLayoutParams().height);
    }

    private BaseAdView render(BaseAdView view, Bundle bundle) {
        view.init(bundle);
        view.setInnerListener(listener());
        assertTrue(view.renderView(bundle));
        activity.setContentView(view);
        return view;
    }

    private Bundle bundle(String... images) {
        Bundle bundle = new Bundle();
        bundle.putInt("AD_INDEX", 3);
        bundle.putInt("AD_WIDTH", 320);
        bundle.putString("TITLE", "标题");
        bundle.putString("SUB_TITLE", "描述");
        String[] urls = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            urls[i] = server.url(images[i]);
        }
        bundle.putStringArray("IMAGE_URL", urls);
        return bundle;
    }

    private Bundle videoBundle() {
        Bundle bundle = bundle("/img/cover.webp");
        bundle.putInt("AD_WIDTH", 0);
        bundle.putString("VIDEO_URL", server.url("/video/v.mp4"));
        return bundle;
    }

    private AdInteractionListener listener() {
        return new AdInteractionListener() {
            public void onAdExposed(int index, View view) {
                events.add("exposed " + index);
            }

            public void onAdClose(int index) {
                events.add("close " + index);
            }

            public void onAdClicked(int index, View view, Map<String, String> clickData) {
                events.add("click " + index);
            }

            public void onPermissionClick(int index) {
            }

            public void onPrivacyClick(int index) {
            }

            public void onIntroduceClick(int index) {
            }
        };
    }
}
