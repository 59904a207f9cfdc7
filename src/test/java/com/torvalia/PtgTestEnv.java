package com.torvalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.standin.PtgServersStandIn;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Shared set-up for the torvalia tests: the servers' stand-in, SDK init against it, and waiting for async work.
 */
public final class PtgTestEnv {
    public static final String MEDIA_ID = "10001";
    public static final String TOKEN = "token-10001";
    public static final String SECRET = "0123456789abcdef";
    public static final String VENDOR = "vendor-a";

    private PtgTestEnv() {
    }

    public static PtgSDKConfig config(PtgServersStandIn server) {
        return new PtgSDKConfig().setMediaId(MEDIA_ID).setKeyToken(TOKEN).setMediaSecret(SECRET).setVendorId(VENDOR)
                .setVerifyUrl(server.url("/verify")).setPtgApiUrl(server.url("/ad")).setAntiSpamUrl(server.url("/sm"))
                .setGeoUrl(server.url("/geo")).setAllowDirectDownloadOverMobileNetwork(true);
    }

    /**
     * Registers the media with the policy ("{base}" replaced by the server address), inits the SDK and waits for
     * the policy to be verified, fetched and decrypted.
     */
    public static Application init(PtgServersStandIn server, String policyJson) {
        syncClock();
        server.addMedia(MEDIA_ID, TOKEN, SECRET, policyJson.replace("{base}", server.url("")));
        Application app = RuntimeEnvironment.getApplication();
        PtgAdSdk.init(app, config(server));
        await(() -> PtgAdSdkInternal.getInstance().getGlobalDispatcherManager().getDispatchPolicy() != null);
        return app;
    }

    /**
     * Robolectric's wall clock starts in 1970 and is what the framework (DateUtils.isToday) reads, while the SDK
     * stamps records with the real time: move the fake clock to now so that "today" means the same to both.
     */
    public static void syncClock() {
        long behind = System.currentTimeMillis() - ShadowSystem.currentTimeMillis();
        if (behind > 0) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
        }
    }

    /**
     * Runs the main looper, its clock moving 10 ms a turn, until the condition holds: it times out once 30 s have
     * passed both in real time and on the looper's clock, so that slow turns on a busy machine still reach the
     * app's own timers (a view's exposure after 1 s).
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        long clockEnd = SystemClock.uptimeMillis() + 30000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A ptgapi ad as the ad source sends it.
     */
    public static String ad(String id, String title, int action, String style, String extra) {
        return "{\"ad_id\":\"" + id + "\",\"title\":\"" + title + "\",\"desc\":\"" + title + " desc\",\"action\":" + action
                + ",\"style\":\"" + style + "\",\"mime\":\"image/png\",\"src\":\"{base}/img/" + id + ".png\""
                + ",\"url\":\"{base}/landing/" + id + "\",\"imp_tracking\":[\"{base}/track/imp/" + id + "\"]"
                + ",\"click_tracking\":[\"{base}/track/click/" + id + "\"],\"clk\":[\"{base}/track/clk/" + id + "\"]"
                + (extra == null ? "" : "," + extra) + "}";
    }

    /**
     * A policy with one slot; customers are JSON objects of DispatchPolicyCustomerItem.
     */
    public static String policy(String filter, String slotId, boolean concurrent, String... customers) {
        return "{\"policyVersion\":\"pv1\"" + (filter == null ? "" : ",\"filter\":" + filter)
                + ",\"slotBiddings\":[{\"slotId\":\"" + slotId + "\",\"concurrent\":" + concurrent
                + ",\"priorityPolicy\":3,\"customers\":[" + String.join(",", customers) + "]}]}";
    }

    /**
     * A ptgapi customer whose reports go to the stand-in's /track/{action}/{codeId}.
     */
    public static String customer(String codeId, int weight, int layer) {
        StringBuilder tracking = new StringBuilder();
        for (String action : new String[]{"inAppBid", "inAppBidSuc", "bidSel", "inAppImp", "inAppClick", "inAppErr", "inAppFilter"}) {
            tracking.append(tracking.length() == 0 ? "" : ",").append('"').append(action).append("\":[\"{base}/track/")
                    .append(action).append('/').append(codeId).append("?slot=__SLOTID__&err=__ERR__&ext=__EXT__\"]");
        }
        return "{\"consumerType\":\"ptgapi\",\"consumerSlotId\":\"" + codeId + "\",\"weight\":" + weight
                + ",\"layer\":" + layer + ",\"adKey\":\"key-" + codeId + "\",\"tracking\":{" + tracking + "}}";
    }
}
