package com.torvalia.adsdk.lib.tracking;

import static com.torvalia.PtgTestEnv.ad;
import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.standin.PtgServersStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tracking of a dispatched ad: request, impression and click reports with their macros, frequency counts and
 * error reports.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private PtgServersStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new PtgServersStandIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object load() {
        AtomicReference<Object> result = new AtomicReference<>();
        PtgAdSdk.getAdNative().loadNativeExpressAd(activity, new AdSlot.Builder().setPtgSlotId("feed").build(),
                new PtgAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        result.set(adError);
                    }

                    @Override
                    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                        result.set(ad);
                    }
                });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void impressionAndClickAreReportedToThePolicyAndTheAdSource() {
        server.addAd("code-t", ad("t1", "Tracked", 1, "5", null));
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-t", 10, 1)));
        PtgNativeExpressAd ad = (PtgNativeExpressAd) load();
        AtomicBoolean shown = new AtomicBoolean();
        AtomicBoolean clicked = new AtomicBoolean();
        ad.setExpressInteractionListener(new PtgNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked() {
                clicked.set(true);
            }

            @Override
            public void onAdShow() {
                shown.set(true);
            }

            @Override
            public void onRenderFail(AdError adError) {
            }

            @Override
            public void onRenderSuccess(View view) {
            }
        });
        ad.render();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(720, 1280));
        container.addView(ad.getExpressAdView());
        await(shown::get);

        await(() -> server.requests().contains("/track/imp/t1"));
        await(() -> server.requests().contains("/track/inAppImp/code-t?slot=feed&err=0&ext=")
                && server.requests("/track/inAppBid/code-t").size() == 1
                && server.requests("/track/inAppBidSuc/code-t").size() == 1);

        ViewGroup template = (ViewGroup) ((ViewGroup) ad.getExpressAdView()).getChildAt(0);
        template.getChildAt(0).performClick();
        assertTrue(clicked.get());
        await(() -> server.requests().contains("/track/click/t1") && server.requests().contains("/track/clk/t1")
                && server.requests("/track/inAppClick/code-t").size() == 1);

        TrackingData counted = new TrackingData("feed", "ptgapi", "code-t", 0, "");
        assertEquals(1, ActionFrequencyManager.getInstance().getRecordCount("inAppBid", counted));
        assertEquals(1, ActionFrequencyManager.getInstance().getRecordCount("inAppImp", counted));
        assertEquals(1, ActionFrequencyManager.getInstance().getRecordCount("inAppClick", counted));
    }

    @Test
    public void deeplinkOpenedWithoutUsageAccessIsReportedAsError50013() {
        server.addAd("code-d", ad("d1", "Deeplink", 1, "5", "\"dp_url\":\"ptgdemo://open/d1\""));
        PtgTestEnv.init(server, policy(null, "feed", false,
                customer("code-d", 10, 1).replace("\"tracking\":{", "\"tracking\":{\"dp\":[\"{base}/track/dp/code-d\"],")));
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.demo.target";
        target.activityInfo.name = "com.demo.target.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ptgdemo://open/d1")), target);
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        PtgNativeExpressAd ad = (PtgNativeExpressAd) load();
        ad.render();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(720, 1280));
        container.addView(ad.getExpressAdView());

        ((ViewGroup) ((ViewGroup) ad.getExpressAdView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Uri.parse("ptgdemo://open/d1"), shadowOf(activity).getNextStartedActivity().getData());
        await(() -> server.requests().contains("/track/inAppErr/code-d?slot=feed&err=50013&ext="));
    }

    @Test
    public void failedRequestIsReportedWithItsErrorType() {
        String reported = customer("code-none", 10, 1).replace("&ext=__EXT__", "&ext=__EXT__&data=__DATA__");
        PtgTestEnv.init(server, policy(null, "feed", false, reported));

        Object result = load();
        assertEquals(10000, ((AdError) result).getErrorCode());
        await(() -> server.requests("/track/inAppErr/code-none").size() == 2);
        boolean typed = false;
        for (String request : server.requests("/track/inAppErr/code-none")) {
            // all consumers answered "no ad": errorType 2
            typed |= request.contains("errorType%22%3A2");
        }
        assertTrue(typed);
        assertEquals(2, ActionFrequencyManager.getInstance().getRecordCount("inAppErr", new TrackingData("feed", "ptgapi", "code-none", 0, "")));
    }
}
