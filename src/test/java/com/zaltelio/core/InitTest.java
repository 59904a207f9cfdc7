package com.zaltelio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static adserver.zaltelio.UmnAdServer.source;

import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.network.gromore.GMInitManager;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UbixDefaultConstants;
import com.zaltelio.core.net.init.InitHolder;
import com.zaltelio.pb.data.daq.nano.DaqRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * UMNAdManager.init: the cloud config is fetched, applied, cached, and restored on the next start;
 * GroMore is started when its first ad is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest extends UmnTestBase {

    @Test
    public void initAppliesTheCloudConfigAndRestoresItWhenTheServerIsGone() {
        server.initConfig.limit = 3;
        server.initConfig.interval = 12;
        initSdk();
        // the SDK's thread sets the config, then applies it
        await(() -> InitHolder.config != null && UbixDefaultConstants.cacheLimitCount == 3 && UbixDefaultConstants.cacheLimitTime == 12);
        assertEquals("umn-app", SdkInfo.appId);

        // the next start finds no server and keeps the cached config of this app id
        server.stop();
        InitHolder.config = null;
        UbixDefaultConstants.cacheLimitCount = 5;
        UMNAdManager.getInstance().init(activity.getApplication(), new UMNAdConfig.Builder().setAppId("umn-app").build());
        assertEquals(3, InitHolder.config.limit);
        assertEquals(3, UbixDefaultConstants.cacheLimitCount);
    }

    @Test
    public void groMoreIsStartedBeforeItsFirstAdAndOnlyOnce() {
        GMInitManager.getInstance().isSuccess = false;
        initSdk();
        server.slot("native-1", 3, 5000, 1, 1, source(17, "gm-app", "gm-native", false, 150, 1, 3000));
        for (int i = 0; i < 2; i++) {
            final UMNNativeAdBean[] ad = new UMNNativeAdBean[1];
            new UMNNativeAd(activity, new UMNNativeParams.Builder().setSlotId("native-1").build(), new UMNNativeListener() {
                public void onLoaded(UMNNativeAdBean bean) { ad[0] = bean; }
                public void onError(UMNError error) { }
            }).loadAd();
            await(() -> ad[0] != null);
        }
        // each record goes out on its own thread of the SDK's pool, so the start's may come after the success's
        await(() -> server.events().containsAll(Arrays.asList("status_md_sdk_init_start", "status_md_sdk_init_success")));
        assertTrue(GMInitManager.getInstance().isSuccess);
        assertEquals(1, server.events().stream().filter(e -> e.equals("status_md_sdk_init_start")).count());
    }

    @Test
    public void anEmptyCloudConfigIsReportedAndNotApplied() {
        server.initConfig.code = 0;
        server.initConfig.limit = 3;
        initSdk();
        await(() -> server.events().contains("status_md_launch_net_fail"));
        DaqRecord record = server.records.get(server.events().indexOf("status_md_launch_net_fail"));
        assertEquals("100502", record.extras.get("code"));
        assertEquals(5, UbixDefaultConstants.cacheLimitCount);
        assertTrue(InitHolder.config == null);
    }
}
