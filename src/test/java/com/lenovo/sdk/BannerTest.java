package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.ui.ApiImgTextBanner;
import com.lenovo.sdk.open.LXBanner;
import com.lenovo.sdk.open.LXBannerActionListener;
import com.lenovo.sdk.open.LXError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    static ApiImgTextBanner find(View view) {
        if (view instanceof ApiImgTextBanner) {
            return (ApiImgTextBanner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ApiImgTextBanner found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheAdAndReportsItsClick() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        LXBanner banner = new LXBanner(activity, "banner1", 0, container, new LXBannerActionListener() {
            public void onAdReceive() { events.add("receive"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onAdFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
        });
        banner.load();
        LenovoTests.await(() -> events.contains("receive"));
        ApiImgTextBanner view = find(container);
        assertTrue(view != null);
        view.performClick();
        LenovoTests.await(() -> events.contains("clicked") && !server.requests("/track/click").isEmpty());
        assertEquals(1, server.requests("/track/click").size());
    }
}
