package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.net.HostConfig;
import com.quadatro.InMeTestBase;
import com.quadatro.sdk.adapters.AdapterManager;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.BaseActivity;
import com.valdanor.amiibo.splash.SplashView2;
import com.zaltelio.core.utils.UrlConstants;
import com.zenretra.adinit.AdSdkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import adserver.jd.JdAdServer;
import adserver.ralvedor.HlServer;
import adserver.zaltelio.UmnAdServer;
import adserver.zenretra.ZenretraServer;
import server.quadatro.InMeServer;

/**
 * The splash config's init_config starts the ad SDKs it gives app ids for; their ads then load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest extends AdTestBase {

    @Before
    @After
    public void notStarted() throws Exception {
        // the SDKs are started once a process; each test starts them from its own config, and
        // leaves them as not started for the tests after it
        Field started = ADSplashUtils.class.getDeclaredField("sdksStarted");
        started.setAccessible(true);
        started.set(null, false);
        AdSdkUtils.adInitialized = false;
        AdSdkManager.configMap = null;
        AdSdkManager.configLoaded = false;
        ReflectionHelpers.setStaticField(AdSdkManager.class, "initStarted", false);
    }

    /** The splash config as SplashActivity hands it on: the SDKs' ids and the splash list. */
    private void splash(String initConfig, String... entries) {
        TvADEntry config = new Gson().fromJson("{\"init_config\":{" + initConfig + "},\"open\":{\"skip_time\":600,\"code_list\":["
                + String.join(",", entries) + "]}}", TvADEntry.class);
        ADSplashUtils.ins().loadAdList(activity, config, changer, slot, new TextView(activity),
                config.getOpen().getCode_list(), new ImageView(activity), new Handler(Looper.getMainLooper()));
    }

    private static String entry(String company, String codeId) {
        return "{\"ad_company_id\":\"" + company + "\",\"code_id\":\"" + codeId + "\"}";
    }

    @Test
    public void meishuStartedByTheConfigFillsTheSplash() throws Exception {
        splash("\"meishu\":{\"init\":\"ms-app\"}", entry("25", "ms-splash"));
        await(() -> !events.isEmpty());
        assertEquals("[succeed ms-splash]", events.toString());
        assertNotNull(find(slot, "AD"));
    }

    @Test
    public void sigmobStartedByTheConfigPlaysARewardOnTheNextScreen() throws Exception {
        splash("\"sigmob\":{\"init\":\"sg-app\",\"init_key\":\"sg-key\"}");
        events.clear();
        // the reward shows over the screen in front, which the started SDK follows
        BaseActivity next = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ADJLVideoUtils.ins().LoadJLVideo(next, list(entry("30", "sg-reward")), 1, null, changer);
        await(() -> !events.isEmpty());
        assertEquals("[succeed sg-reward]", events.toString());
    }

    @Test
    public void hlStartedByTheConfigFetchesItsSlotsAndFillsTheSplash() throws Exception {
        HlServer server = HlServer.start();
        try {
            System.setProperty("ralvedor.server", server.url());
            HlAdClient.slotMap.clear();
            server.config.put("tmax", 15000);
            server.source("hl-splash", "sdk_gdt", "gdt-app", "gdt-splash", "");
            splash("\"HILIANG\":{\"init\":\"hl-app\"}");
            await(() -> !MyUtils.getSp().getString("result", "").isEmpty());
            events.clear();

            splash("", entry("18", "hl-splash"));
            // the shown source's exposure is reported to the Hl server before the splash counts as
            // shown: the looper's clock moves slowly here, so the splash's countdown waits for it
            for (int i = 0; i < 4000 && events.isEmpty(); i++) {
                idle(5);
                Thread.sleep(10);
            }
            assertEquals("[succeed hl-splash]", events.toString());
        } finally {
            server.stop();
            System.clearProperty("ralvedor.server");
        }
    }

    @Test
    public void inMeStartedByTheConfigFillsTheSplashThroughItsNetworks() throws Exception {
        InMeServer server = InMeServer.start();
        JdAdServer jd = JdAdServer.start();
        try {
            System.setProperty("inme.server", server.url());
            System.setProperty(HostConfig.SERVER_PROPERTY, jd.url());
            SettingsManager.setSettings(null);
            activity.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80));
            InMeTestBase.resetSdk(activity.getApplication());
            server.initSdkList.put("JD", new JSONObject().put("realId", "jd-app-1"));
            server.addPlacement("inme-splash", 1, new JSONArray(), new JSONArray().put(InMeServer.network("JD", "jd-splash-1", 100)));
            splash("\"inmobi\":{\"init\":\"inme-app-1\"}");
            await(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("JD"));
            events.clear();

            splash("", entry("29", "inme-splash"));
            await(() -> !events.isEmpty());
            assertEquals("[succeed inme-splash]", events.toString());
        } finally {
            server.stop();
            jd.stop();
            System.clearProperty("inme.server");
            System.clearProperty(HostConfig.SERVER_PROPERTY);
        }
    }

    @Test
    public void inMesPddNetworkFillsTheSplashWithValdanorsAd() throws Exception {
        List<Runnable> servers = LizhiStart.startAdServers();
        try {
            LizhiStart.device(activity.getApplication());
            InMeTestBase.resetSdk(activity.getApplication());
            splash("\"inmobi\":{\"init\":\"inme-app\"}");
            await(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("PDD"));
            events.clear();

            splash("", entry("29", "inme-splash"));
            await(() -> find(slot, "valdanor inme-splash") != null);
            assertEquals("[succeed inme-splash]", events.toString());
            assertTrue(slot.getChildAt(0) instanceof SplashView2);
        } finally {
            servers.forEach(Runnable::run);
        }
    }

    @Test
    public void ubixStartedByTheConfigFillsTheSplash() throws Exception {
        UmnAdServer server = UmnAdServer.start();
        try {
            System.setProperty(UrlConstants.SERVER_PROPERTY, server.url());
            server.slot("ubix-splash", 1, 5000, 1, 1, UmnAdServer.source(17, "gm-app", "gm-splash", false, 100, 1, 3000));
            splash("\"ubix\":{\"init\":\"umn-app\"}");
            await(() -> server.paths.contains("/mob/mediation/v2/init"));
            events.clear();

            splash("", entry("28", "ubix-splash"));
            await(() -> !events.isEmpty());
            assertEquals("[succeed ubix-splash]", events.toString());
        } finally {
            server.stop();
            System.clearProperty(UrlConstants.SERVER_PROPERTY);
        }
    }

    @Test
    public void hongluStartedByTheConfigAsksItsServerForItsSettings() throws Exception {
        ZenretraServer server = ZenretraServer.start();
        try {
            splash("\"honglu\":{\"init\":\"4321\"}");
            await(() -> !server.requests("/req/init").isEmpty());
            JSONObject init = new JSONObject(server.requests("/req/init").get(0).split(" ", 3)[2]);
            assertEquals("4321", init.getJSONObject("appInfo").getString("appKey"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void hongluFromTheStartFillsTheMainScreensInterstitial() throws Exception {
        List<Runnable> servers = LizhiStart.startAdServers();
        try {
            LizhiStart.device(activity.getApplication());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
            // the splash goes on to the main screen, whose interstitial (type 26) is honglu's cp1 first
            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            String hongluShown = "\"adnumber\":\"cp1\",\"show\"";
            await(() -> lizhi.adReports.toString().contains(hongluShown));
            assertTrue(lizhi.adReports.toString(), lizhi.adReports.toString().contains(hongluShown));
            assertNotNull(find(main.getWindow().getDecorView(), "AD"));
        } finally {
            servers.forEach(Runnable::run);
        }
    }

    @Test
    public void theBackendsSplashReplyStartsTheSdksItNamesAndTheFirstFillsTheSplash() throws Exception {
        List<Runnable> servers = LizhiStart.startAdServers();
        try {
            // the user agrees on the launcher's privacy dialog, and the launcher goes on to its splash
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(R.id.tv_queding).performClick();
            SplashActivity splash = (SplashActivity) ((ContextWrapper) privacy.getContext()).getBaseContext();
            ViewGroup shown = splash.findViewById(R.id.fl_ad);
            // UMN, first in the list, from its server's slot
            String umnShown = "\"adnumber\":\"ubix-splash\",\"show\"";
            await(() -> shown.getChildCount() > 0 && lizhi.adReports.toString().contains(umnShown));
            assertTrue(lizhi.adReports.toString().contains(umnShown));
        } finally {
            servers.forEach(Runnable::run);
        }
    }
}
