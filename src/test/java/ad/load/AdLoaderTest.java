package ad.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.sdk.HmSdkTest;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.bid.request.AdRequest;
import ad.bid.request.TrackingRecord;
import ad.cache.TrackRecord;
import ad.click.AdCallback;

public class AdLoaderTest extends HmSdkTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<TrackingRecord> reached = new CopyOnWriteArrayList<>();

    private final AdCallback callback = new AdCallback() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onAdReach(TrackingRecord trackingRecord) {
            reached.add(trackingRecord);
            events.add("reach");
        }

        @Override
        public void onNativeAdReach(List<TrackingRecord> trackingRecord) {
            reached.addAll(trackingRecord);
            events.add("native " + trackingRecord.size());
        }

        @Override
        public void onFloatAdReach(List<TrackingRecord> trackingRecord) {
            events.add("float " + trackingRecord.size());
        }

        @Override
        public void onAdError(String errorMsg, int errorCode) {
            events.add("error " + errorCode);
        }
    };

    private void load(ConstantPool.AdFormat format, String slot) {
        AdLoader.load(new AdRequest("app-1", slot, "", format), new TrackRecord(), callback);
    }

    @Test
    public void aRequestGoesToTheSspAndItsAnswerBecomesAnAd() {
        initSdk();
        TrackRecord trackRecord = new TrackRecord();
        AdLoader.load(new AdRequest("app-1", "slot-1", "", ConstantPool.AdFormat.BANNER), trackRecord, callback);
        await(() -> !reached.isEmpty());

        assertEquals("start", events.get(0));
        assertTrue(server.requests.contains("POST /ad"));
        TrackingRecord ad = reached.get(0);
        assertEquals("ad0", ad.adId);
        assertEquals(server.url() + "/img.png", ad.clickUrl);
        assertEquals(server.url() + "/logo.png", ad.title);
        assertEquals("Plain ad ad0", ad.vendorName);
        assertEquals(server.url() + "/landing", ad.appPackage);
        assertEquals(ConstantPool.AdFormat.BANNER.getType(), ad.maxRetry);
        assertEquals(1, ad.fitMode);
        assertEquals(3000, ad.autoCloseMillis);
        assertArrayEquals(new String[]{server.url() + "/track/imp?ad=ad0&x=__DOWN_X__&w=__WIDTH__"}, ad.trackingUrls.get(0));
        // download events are kept for downloadable ads only
        assertNull(ad.trackingUrls.get(4));
        assertEquals("slot-1", trackRecord.url);
        assertTrue(trackRecord.lastTime >= trackRecord.firstTime);
    }

    @Test
    public void nativeAndFloatingAnswersGoToTheirCallbacks() {
        initSdk();
        server.count = 3;
        load(ConstantPool.AdFormat.NATIVE, "slot-n");
        await(() -> events.contains("native 3"));
        assertTrue(!events.contains("reach"));

        load(ConstantPool.AdFormat.FLOATAD, "slot-f");
        await(() -> events.contains("reach"));
        assertTrue(events.indexOf("float 3") < events.indexOf("reach"));
    }

    @Test
    public void failuresAreReportedWithTheirCodes() {
        initSdk();
        load(ConstantPool.AdFormat.BANNER, "");
        await(() -> events.contains("error -1281"));

        server.errorCode = 1001;
        load(ConstantPool.AdFormat.BANNER, "slot-1");
        await(() -> events.contains("error 1001"));

        server.errorCode = 0;
        server.fill = false;
        load(ConstantPool.AdFormat.BANNER, "slot-1");
        await(() -> events.contains("error -7"));

        System.setProperty(ad.AdUrls.AD_URL_PROPERTY, server.url() + "/missing");
        load(ConstantPool.AdFormat.BANNER, "slot-1");
        await(() -> events.contains("error 404"));

        server.stop();
        load(ConstantPool.AdFormat.BANNER, "slot-1");
        await(() -> events.contains("error -1280"));
        // the empty slot was refused before asking
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("POST /ad")).count());
    }
}
