package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.open.LXActionExpressListener;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXLoadExpressListener;
import com.lenovo.sdk.open.LXNativeExpressInfo;
import com.lenovo.sdk.open.LXNativeExpressLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

/**
 * Express (template) ads come from the slot's GDT source (the com.qq.e stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {
    LenovoAdServer server;
    final List<String> events = new ArrayList<>();
    final List<LXNativeExpressInfo> ads = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    LXLoadExpressListener loadListener() {
        return new LXLoadExpressListener() {
            public void adLoaded(List<LXNativeExpressInfo> value) {
                for (LXNativeExpressInfo ad : value) {
                    ad.setNativeExpressListener(new LXActionExpressListener() {
                        public void onExposure() { events.add("exposed"); }
                        public void onClicked() { events.add("clicked"); }
                        public void onClosed() { events.add("closed"); }
                        public void onError(LXError error) { events.add("error"); }
                        public void onRenderFail(LXError error) { events.add("render failed"); }
                        public void onRenderSuccess() { events.add("rendered"); }
                    });
                }
                ads.addAll(value);
            }
            public void loadFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
        };
    }

    @Test
    public void loadsRendersAndShowsTheGdtTemplateAd() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new LXNativeExpressLoader(activity).load("express-gdt", loadListener());
        LenovoTests.await(() -> !ads.isEmpty());
        LXNativeExpressInfo ad = ads.get(0);
        container.addView(ad.getExpressView());
        LenovoTests.await(() -> events.contains("exposed"));
        assertTrue(events.contains("rendered"));
        leaf((ViewGroup) ad.getExpressView()).performClick();
        LenovoTests.await(() -> events.contains("clicked"));
        assertTrue(server.requests("/ad/get/stagy.do").get(0).contains("pd=express-gdt"));
        assertTrue(server.requests("/ad/get/request.do").isEmpty());
    }

    @Test
    public void aGdtAdUnderTheSourcesBidFloorIsDropped() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        new LXNativeExpressLoader(activity).load("express-gdt-floor", loadListener());
        LenovoTests.await(() -> !events.isEmpty());
        assertEquals("[failed 2011]", events.toString());
        assertTrue(ads.isEmpty());
    }

    /**
     * The clickable ad view inside the express view (the GDT placeholder ad).
     */
    static View leaf(ViewGroup group) {
        View child = group.getChildAt(0);
        while (child instanceof ViewGroup && !child.hasOnClickListeners() && ((ViewGroup) child).getChildCount() > 0) {
            child = ((ViewGroup) child).getChildAt(0);
        }
        return child;
    }
}
