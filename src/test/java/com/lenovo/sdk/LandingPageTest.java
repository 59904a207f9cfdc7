package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.sdk.ads.AdActionConfig;
import com.lenovo.sdk.ads.AdItem;
import com.lenovo.sdk.ads.DeepLinkAd;
import com.lenovo.sdk.ads.ui.LXActivity;
import com.lenovo.sdk.ads.ui.LXWebView;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXNativeData;
import com.lenovo.sdk.open.LXNativeLoadListener;
import com.lenovo.sdk.open.LXNativeLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    LenovoAdServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aClickOpensTheAdsPageInTheSdksWebView() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<LXNativeData> ads = new ArrayList<>();
        new LXNativeLoader(activity).load("native1", new LXNativeLoadListener() {
            public void onAdLoaded(List<LXNativeData> value) { ads.addAll(value); }
            public void onFailed(LXError error) { }
        });
        LenovoTests.await(() -> !ads.isEmpty());
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        activity.setContentView(container);
        ads.get(0).bindAdToView(container, Collections.singletonList(title));
        title.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LXActivity.class.getName(), page.getComponent().getClassName());
        LXActivity pageActivity = Robolectric.buildActivity(LXActivity.class, page).setup().get();
        LXWebView web = pageActivity.findViewById(com.lenovo.sdk.R.id.web);
        assertEquals(server.url() + "/landing", shadowOf(web).getLastLoadedUrl());
        // the user follows a link in the page: a volume key leaves the page there, Back goes back to the ad's page
        shadowOf(web).pushEntryToHistory(server.url() + "/landing");
        shadowOf(web).pushEntryToHistory(server.url() + "/landing#more");
        pageActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        pageActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(pageActivity.isFinishing());
    }

    @Test
    public void aDeepLinkAdOpensItsAppLink() {
        Application app = RuntimeEnvironment.getApplication();
        AdActionConfig config = new AdActionConfig();
        config.shareTitle = "lxapp://open/item";
        new DeepLinkAd(config, new AdItem()).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("lxapp://open/item"), intent.getData());
    }
}
