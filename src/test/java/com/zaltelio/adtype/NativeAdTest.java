package com.zaltelio.adtype;

import static adserver.zaltelio.UmnAdServer.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.R;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Native ads from a GroMore source, self-rendered into the developer's view or as a template.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends UmnTestBase {

    static class Listener implements UMNNativeListener, UMNNativeEventListener {
        UMNNativeAdBean ad;
        UMNError error;
        final List<String> events = new ArrayList<>();

        @Override
        public void onLoaded(UMNNativeAdBean ad) {
            this.ad = ad;
            ad.setNativeEventListener(this);
        }

        @Override
        public void onError(UMNError error) {
            this.error = error;
        }

        @Override
        public void onAdExposure() {
            events.add("exposure");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    }

    private Listener load(int adStyle) {
        initSdk();
        server.slot("native-1", 3, 5000, 1, 1, source(17, "gm-app", "gm-native", false, 150, 1, 3000));
        Listener listener = new Listener();
        new UMNNativeAd(activity, new UMNNativeParams.Builder().setSlotId("native-1").setAdStyle(adStyle).build(), listener).loadAd();
        await(() -> listener.ad != null || listener.error != null);
        assertNotNull(listener.ad);
        return listener;
    }

    @Test
    public void selfRenderedAdFillsTheDevelopersViewAndReportsItsEvents() {
        Listener listener = load(1);
        UMNNativeAdBean ad = listener.ad;
        assertFalse(ad.isNativeExpress());
        assertEquals("GroMore placeholder ad", ad.getMaterial().getTitle());
        assertEquals("2", ad.getMaterial().getAdType());

        FrameLayout selfView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getMaterial().getTitle());
        selfView.addView(title);
        View close = new View(activity);
        selfView.addView(close);
        UMNNativeExtraInfo extraInfo = new UMNNativeExtraInfo();
        extraInfo.setClickViewList(Collections.singletonList((View) title));
        extraInfo.setCloseView(close);

        UMNNativeAdView nativeView = new UMNNativeAdView(activity);
        ad.renderView(nativeView, selfView);
        root.addView(nativeView);
        ad.register(nativeView, extraInfo);
        ShadowLooper.idleMainLooper();
        // the ad source's name is shown as the ad label
        assertEquals("GroMore广告", ((TextView) nativeView.findViewById(R.id.tv_logo)).getText().toString());

        title.performClick();
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[exposure, click, close]", listener.events.toString());
        // each record goes out on its own thread of the SDK's pool, in either order
        await(() -> server.events().containsAll(Arrays.asList("status_md_exposure", "status_md_click")));
    }

    @Test
    public void templateAdShowsTheNetworksOwnView() {
        Listener listener = load(2);
        assertTrue(listener.ad.isNativeExpress());
        UMNNativeAdView nativeView = new UMNNativeAdView(activity);
        listener.ad.renderView(nativeView, null);
        root.addView(nativeView);
        listener.ad.register(nativeView, null);
        ShadowLooper.idleMainLooper();
        // the network's rendered view and the ad label
        FrameLayout content = (FrameLayout) nativeView.getChildAt(0);
        assertEquals(2, content.getChildCount());
        content.getChildAt(0).performClick();
        assertEquals("[exposure, click]", listener.events.toString());
    }
}
