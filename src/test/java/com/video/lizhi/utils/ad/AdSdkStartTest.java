package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadatro.sdk.adapters.AdapterManager;
import com.ralvedor.core.common.utils.MyUtils;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.entry.TvADEntry;
import com.valdanor.amiibo.splash.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The backend's splash reply, at the app's start, starts the ad SDKs its init_config names (the SDKs are
 * started once a process); the first fills the launcher's splash, honglu the main screen's interstitial,
 * and the others' ads then load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest extends AdTestBase {

    /** A later splash list, as SplashActivity hands it on. */
    private void splash(String... entries) {
        TvADEntry config = new Gson().fromJson("{\"open\":{\"skip_time\":600,\"code_list\":["
                + String.join(",", entries) + "]}}", TvADEntry.class);
        ADSplashUtils.ins().loadAdList(activity, config, changer, slot, new TextView(activity),
                config.getOpen().getCode_list(), new ImageView(activity), new Handler(Looper.getMainLooper()));
    }

    private static String entry(String company, String codeId) {
        return "{\"ad_company_id\":\"" + company + "\",\"code_id\":\"" + codeId + "\"}";
    }

    @Test
    public void theBackendsSplashReplyStartsTheSdksItNamesAndTheirAdsFillTheSplash() throws Exception {
        List<Runnable> servers = LizhiStart.startAdServers();
        try {
            LizhiStart.device(activity.getApplication());
            // the user agrees on the launcher's privacy dialog, and the launcher goes on to its splash
            Dialog privacy = ShadowDialog.getLatestDialog();
            ScreensTestBase.tap(privacy.findViewById(R.id.tv_queding));
            SplashActivity launcher = (SplashActivity) ((ContextWrapper) privacy.getContext()).getBaseContext();
            ViewGroup shown = launcher.findViewById(R.id.fl_ad);
            // UMN, first in the list, from its server's slot
            String umnShown = "\"adnumber\":\"ubix-splash\",\"show\"";
            await(() -> shown.getChildCount() > 0 && lizhi.adReports.toString().contains(umnShown));
            assertTrue(lizhi.adReports.toString().contains(umnShown));

            // Hl, from the slots it fetched: the shown source's exposure is reported to the Hl server
            // before the splash counts as shown, and the looper's clock moves slowly here, so the
            // splash's countdown waits for it
            await(() -> !MyUtils.getSp().getString("result", "").isEmpty());
            events.clear();
            splash(entry("18", "hl-splash"));
            for (int i = 0; i < 10000 && events.isEmpty(); i++) {
                idle(2);
                Thread.sleep(10);
            }
            assertEquals("[succeed hl-splash]", events.toString());

            // InMe, through its PDD network: valdanor's ad
            await(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("PDD"));
            events.clear();
            slot.removeAllViews();
            splash(entry("29", "inme-splash"));
            await(() -> find(slot, "valdanor inme-splash") != null);
            assertEquals("[succeed inme-splash]", events.toString());
            assertTrue(slot.getChildAt(0) instanceof SplashView);

            // the splash goes on to the main screen, whose interstitial (type 26) is honglu's cp1 first
            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            String hongluShown = "\"adnumber\":\"cp1\",\"show\"";
            await(() -> lizhi.adReports.toString().contains(hongluShown));
            assertNotNull(find(main.getWindow().getDecorView(), "AD"));
        } finally {
            servers.forEach(Runnable::run);
        }
    }
}
