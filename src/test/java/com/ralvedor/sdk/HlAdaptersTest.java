package com.ralvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.huanju.fs.sdk.R;
import com.ralvedor.sdk.listener.HlSplashAdListener;
import com.zaltelio.JdStandIn;
import com.zaltelio.core.utils.UrlConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.jd.JdAdServer;
import adserver.zaltelio.UmnAdServer;

@RunWith(RobolectricTestRunner.class)
public class HlAdaptersTest extends HlTestBase {

    private final HlSplashAdListener listener = new HlSplashAdListener() {
        public void onLoadAd() {
            events.add("load");
        }

        public void onDisplayAd() {
            events.add("display");
        }

        public void onClickAd() {
        }

        public void onCloseAd() {
        }

        public void onAdSkip() {
        }

        public void onAdError(String msg, int code) {
            events.add("error " + code);
        }
    };

    @Test
    public void theHuaweiJdUmnAndKuaishouSplashSourcesEachFill() throws Exception {
        JdAdServer jd = JdStandIn.start(activity);
        UmnAdServer umn = UmnAdServer.start();
        System.setProperty(UrlConstants.SERVER_PROPERTY, umn.url());
        // the UMN slot's own source: a GroMore splash
        umn.slot("splash-1", 1, 5000, 1, 1, UmnAdServer.source(17, "gm-app", "gm-splash", false, 100, 1, 3000));
        server.source("splash-1", "sdk_huawei", "hw-app", "hw-splash", "");
        server.source("splash-1", "sdk_jzt", "jd-app", "jd-splash", "");
        server.source("splash-1", "sdk_ubix", "umn-app", "umn-splash", "");
        server.source("splash-1", "sdk_kuaishou", "ks-app", "90002", "");
        initSdk();

        new HlSplashAd(activity, "splash-1", root, listener);
        await(() -> server.posts("/reportStart").size() == 1);
        JSONArray batch = new JSONArray(server.posts("/reportStart").get(0));
        StringBuilder filled = new StringBuilder();
        for (int i = 0; i < batch.length(); i++) {
            filled.append(batch.getJSONObject(i).getString("adAppId")).append(' ').append(batch.getJSONObject(i).getBoolean("isQuota")).append(' ');
        }
        assertEquals("hw-app true jd-app true umn-app true ks-app true ", filled.toString());
        // the first source in the slot's order is shown
        await(() -> events.contains("load"));
        assertEquals(true, batch.getJSONObject(0).getBoolean("isUse"));
        assertNotNull(root.findViewById(R.id.splash_ad_view));
        JdStandIn.stop(jd);
        umn.stop();
        System.clearProperty(UrlConstants.SERVER_PROPERTY);
    }
}
