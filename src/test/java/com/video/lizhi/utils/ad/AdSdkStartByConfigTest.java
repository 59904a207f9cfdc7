package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.zenretra.ZenretraServer;

/**
 * The splash config's init_config starts the SDKs it gives app ids for (once a process): Meishu then
 * fills the splash, Sigmob plays a reward on the next screen, and honglu's SDK asks its server for
 * its settings with the config's app key.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartByConfigTest extends AdTestBase {

    private static String entry(String company, String codeId) {
        return "{\"ad_company_id\":\"" + company + "\",\"code_id\":\"" + codeId + "\"}";
    }

    @Test
    public void theSdksTheConfigNamesAreStartedAndTheirAdsLoad() throws Exception {
        ZenretraServer server = ZenretraServer.start();
        try {
            TvADEntry config = new Gson().fromJson("{\"init_config\":{\"meishu\":{\"init\":\"ms-app\"},"
                    + "\"sigmob\":{\"init\":\"sg-app\",\"init_key\":\"sg-key\"},\"honglu\":{\"init\":\"4321\"}},"
                    + "\"open\":{\"skip_time\":600,\"code_list\":[" + entry("25", "ms-splash") + "]}}", TvADEntry.class);
            ADSplashUtils.ins().loadAdList(activity, config, changer, slot, new TextView(activity),
                    config.getOpen().getCode_list(), new ImageView(activity), new Handler(Looper.getMainLooper()));
            await(() -> !events.isEmpty());
            assertEquals("[succeed ms-splash]", events.toString());
            assertNotNull(find(slot, "AD"));

            await(() -> !server.requests("/req/init").isEmpty());
            JSONObject init = new JSONObject(server.requests("/req/init").get(0).split(" ", 3)[2]);
            assertEquals("4321", init.getJSONObject("appInfo").getString("appKey"));

            events.clear();
            // the reward shows over the screen in front, which the started SDK follows
            BaseActivity next = Robolectric.buildActivity(BaseActivity.class).setup().get();
            ADJLVideoUtils.ins().LoadJLVideo(next, list(entry("30", "sg-reward")), 1, null, changer);
            await(() -> !events.isEmpty());
            assertEquals("[succeed sg-reward]", events.toString());
        } finally {
            server.stop();
        }
    }
}
