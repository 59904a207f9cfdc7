package com.norvabex.sspsdk.ssp.tracking;

import static com.norvabex.sspsdk.SspTestSupport.firstAd;
import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static com.norvabex.sspsdk.SspTestSupport.waitForHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.util.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import server.norvabex.QySspServer;

/**
 * An ad's events go to its tracking urls (the SSP's own and third parties') once each, and to the
 * stat logs, which wait for a flush.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventHandlerTest {
    private QySspServer server;

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int hits(String prefix) {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(request -> request.startsWith(prefix)).count();
        }
    }

    @Test
    public void playbackReportsEachEventOnceAndFlushesItsStats() throws Exception {
        server.addAd("roll-1", "roll", true, "0");
        AdItem ad = firstAd("roll-1", AdType.ROLL);
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_START, null);
        AdEventHandler.getInstance().reportProgress(ad, 4000);
        AdEventHandler.getInstance().reportProgress(ad, 5000);
        waitForHit(server, "/tp/start?ad=roll-1-1");
        waitForHit(server, "/tp/impression?ad=roll-1-1");
        waitForHit(server, "/tp/firstQuartile?ad=roll-1-1");
        waitForHit(server, "/track?");
        Thread.sleep(300);
        assertEquals(1, hits("/tp/firstQuartile"));
        assertEquals(0, hits("/tp/midpoint"));
        assertTrue(hits("/tp/trueView") == 0 || ad.getImpressionDelay() < 4000);

        // an event's stat log is taken on its tracking thread only once its hits are sent, so a
        // flush may come before it: flush until both logs are out
        waitFor(() -> {
            StatReporter.getInstance().flush();
            synchronized (server.posts) {
                String logs = server.posts.stream().filter(post -> post.startsWith("/scp ")).collect(Collectors.joining());
                return logs.contains("\"n\":\"AD_START\"") && logs.contains("\"n\":\"AD_1Q\"");
            }
        });
        // each log's key carries the request time: requestId||time||orderItemId||creativeId||type
        synchronized (server.posts) {
            assertTrue(server.posts.stream().filter(post -> post.startsWith("/scp ")).noneMatch(post -> post.contains("||0||")));
        }
    }

    @Test
    public void stopWithinASecondOfTheEndCountsAsComplete() throws Exception {
        server.addAd("roll-1", "roll", true, "0");
        AdItem ad = firstAd("roll-1", AdType.ROLL);
        ad.setPlayDuration(14200);
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_STOP, null);
        waitForHit(server, "/tp/complete?ad=roll-1-1");
    }

    @Test
    public void repeatedClickWithinHalfASecondIsReportedOnce() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "0");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        ClickBean click = new ClickBean.Builder().setClickArea(ClickType.GRAPHIC).setClickPosition(5, 5).build();
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, CryptoUtils.getClickExtras(click, null));
        // the half second runs from when the click is taken, not from when its report comes in
        waitFor(() -> ad.getLoadTime() != 0);
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, CryptoUtils.getClickExtras(click, null));
        waitForHit(server, "/tp/click?ad=banner-1-1");
        Thread.sleep(300);
        assertEquals(1, hits("/tp/click"));
    }

    @Test
    public void clickWithoutAnAreaIsDropped() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "0");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, null);
        Thread.sleep(300);
        assertEquals(0, hits("/tp/click"));
    }
}
