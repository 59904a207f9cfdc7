package com.zaltelio.adtype;

import static adserver.zaltelio.UmnAdServer.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.pb.api.nano.MixedValueInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Splash and reward video ads from GroMore sources.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRewardTest extends UmnTestBase {
    private final List<String> events = new ArrayList<>();
    private Object loaded;

    @Test
    public void splashShowsInTheContainerAndIsDismissedWhenSkipped() {
        initSdk();
        server.slot("splash-1", 1, 5000, 1, 1, source(17, "gm-app", "gm-splash", false, 100, 1, 3000));
        UMNSplashAd splash = new UMNSplashAd(activity, new UMNSplashParams.Builder().setSlotId("splash-1").setSplashWidth(360).setSplashHeight(640).build(), new UMNSplashListener() {
            public void onAdLoadSuccess(UMNSplashInfo info) { loaded = info; }
            public void onError(UMNError error) { events.add("error " + error.code); }
            public void showError(UMNError error) { events.add("showError"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdDismiss(boolean isSkip) { events.add("dismiss " + isSkip); }
        });
        splash.loadAd();
        await(() -> loaded != null || !events.isEmpty());
        assertEquals("GroMore", ((UMNSplashInfo) loaded).platformName);

        splash.show(root);
        ViewGroup ad = (ViewGroup) root.getChildAt(0);
        ad.performClick();
        // the placeholder's "×" skips it
        ad.getChildAt(1).performClick();
        assertEquals("[exposure, click, dismiss true]", events.toString());
    }

    @Test
    public void aNativeRenderedSplashWithoutItsImageGivesWayToTheNextGroup() {
        initSdk();
        // width 7: the source is a GroMore native ad shown as a splash; the placeholder has no image
        MixedValueInfo nativeSplash = source(17, "gm-app", "gm-native-splash", false, 300, 1, 3000);
        nativeSplash.width = 7;
        server.slot("splash-1", 1, 5000, 1, 1, nativeSplash, source(17, "gm-app", "gm-splash", false, 100, 2, 3000));
        UMNSplashAd splash = new UMNSplashAd(activity, new UMNSplashParams.Builder().setSlotId("splash-1").build(), new UMNSplashListener() {
            public void onAdLoadSuccess(UMNSplashInfo info) { loaded = info; }
            public void onError(UMNError error) { events.add("error " + error.code); }
            public void showError(UMNError error) { }
            public void onAdExposure() { }
            public void onAdClicked() { }
            public void onAdDismiss(boolean isSkip) { }
        });
        splash.loadAd();
        await(() -> loaded != null || !events.isEmpty());
        assertEquals("gm-splash", ((UMNSplashInfo) loaded).platformSlotId);
        await(() -> server.events().contains("status_md_source_fail"));
    }

    @Test
    public void rewardVideoPlaysToTheEndAndRewards() {
        initSdk();
        server.slot("reward-1", 5, 5000, 1, 1, source(17, "gm-app", "gm-reward", false, 100, 1, 3000));
        UMNRewardAd reward = new UMNRewardAd(activity, new UMNRewardParams.Builder().setSlotId("reward-1").build(), new UMNRewardListener() {
            public void onAdLoadSuccess(UMNAdInfo info) { loaded = info; }
            public void onError(UMNError error) { events.add("error " + error.code); }
            public void onVideoPlayStart() { events.add("start"); }
            public void onVideoPlayComplete() { events.add("complete"); }
            public void onVideoPlayError(UMNError error) { events.add("playError"); }
            public void onVideoSkip() { events.add("skip"); }
            public void onRewardVerify() { events.add("reward"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdDismiss() { events.add("dismiss"); }
        });
        reward.loadAd();
        await(() -> loaded != null || !events.isEmpty());

        reward.show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        ad.getChildAt(1).performClick();
        assertEquals("[start, complete, reward, dismiss]", events.toString());
        await(() -> server.events().contains("status_md_exposure"));
    }
}
