package com.evvolin.ssp.ad.e.http;

import static com.evvolin.ssp.SdkTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvolin.ssp.SdkTestSupport;
import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.bid.AdConfig;
import com.evvolin.ssp.ad.bid.AdResponse;
import com.evvolin.ssp.ad.bid.AdSlot;
import com.evvolin.ssp.ad.bid.App;
import com.evvolin.ssp.ad.bid.BidRequest;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.server.SspServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SspServerStandIn server;
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer(context);
    }

    @After
    public void tearDown() {
        server.stop();
        UBiXInitManger.sNetEnvironment = UBiXInitManger.NetEnvironment.ONLINE;
    }

    @Test
    public void initConfigIsFetchedForTheAppId() throws Exception {
        server.config.ubixDownloadCfmSw = 2;
        server.config.ubixSchemaList = new String[]{"weixin://", "alipays://"};
        AdLoader.getInstance(context).loadInitInfo("app-1", new AdCallbacks.InitCallback() {
            public void onSuccess(AdConfig config) {
                result[0] = config;
            }

            public void onError(int code, String message) {
                result[0] = message;
            }
        });
        waitFor(() -> result[0] != null);

        AdConfig config = (AdConfig) result[0];
        assertEquals(2, config.ubixDownloadCfmSw);
        assertArrayEquals(new String[]{"weixin://", "alipays://"}, config.ubixSchemaList);
        assertEquals("/mob/sdk/v3/init?sv=2.1.4.03&aid=app-1&dt=1&os=android", server.requests.get(0));
    }

    @Test
    public void adFetchPostsTheBidRequestAndGetsBidsForFilledSlots() throws Exception {
        AdBid.Creative creative = new AdBid.Creative();
        creative.ubixTitle = "标题";
        creative.ubixAppPackageSize = 2.5f;
        AdBid.Creative.Image image = new AdBid.Creative.Image();
        image.ubixUrl = server.url("/img/1.webp");
        creative.ubixImage = new AdBid.Creative.Image[]{image, image};
        server.addCreative("slot-1", creative);

        BidRequest request = new BidRequest();
        request.ubixRequestId = "req-1";
        request.ubixAdSlots = new AdSlot[]{slot("slot-1"), slot("slot-2"), slot("slot-3")};
        request.ubixApp = new App();
        request.ubixApp.ubixCategory = new String[]{"video", null, "news"};
        loadAd(request);

        AdResponse response = (AdResponse) result[0];
        assertEquals("req-1", response.ubixRequestId);
        assertEquals(1, response.ubixAds.length);
        assertEquals("slot-1-1", response.ubixAds[0].ubixAdId);
        assertEquals("标题", response.ubixAds[0].ubixCreative.ubixTitle);
        assertEquals(2.5f, response.ubixAds[0].ubixCreative.ubixAppPackageSize, 0f);
        assertEquals(2, response.ubixAds[0].ubixCreative.ubixImage.length);
        // the repeated fields arrive in order, null elements left out
        BidRequest seen = server.bidRequests.get(0);
        assertEquals(3, seen.ubixAdSlots.length);
        assertEquals("slot-3", seen.ubixAdSlots[2].ubixId);
        assertArrayEquals(new String[]{"video", "news"}, seen.ubixApp.ubixCategory);
    }

    @Test
    public void aFailedCallReachesOnError() throws Exception {
        setReplaceUrl(server.url("/gone/"));
        loadAd(new BidRequest());
        assertEquals(-1, result[0]);
    }

    @Test
    public void theReplaceUrlSettingCountsOnlineAndInTheTestEnvironment() {
        assertEquals(server.baseUrl() + "v2/endpoint", UrlConfig.requestUrl());
        setReplaceUrl("");
        assertEquals(UrlConfig.baseUrl, UrlConfig.getBaseUrl());
        UBiXInitManger.sNetEnvironment = UBiXInitManger.NetEnvironment.TEST;
        assertEquals(UrlConfig.testUrl, UrlConfig.getBaseUrl());
        setReplaceUrl(server.baseUrl());
        assertEquals(server.baseUrl(), UrlConfig.getBaseUrl());
    }

    private void loadAd(BidRequest request) throws InterruptedException {
        AdLoader.getInstance(context).loadAdInfo("", request, new AdCallbacks.AdCallback() {
            public void onSuccess(AdResponse response) {
                result[0] = response;
            }

            public void onError(int code, String message) {
                result[0] = code;
            }
        });
        waitFor(() -> result[0] != null);
    }

    private void setReplaceUrl(String url) {
        context.getSharedPreferences("ubix_sp_tower", Context.MODE_PRIVATE).edit().putString("server_replace_url", url).commit();
    }

    private static AdSlot slot(String id) {
        AdSlot slot = new AdSlot();
        slot.ubixId = id;
        return slot;
    }
}
