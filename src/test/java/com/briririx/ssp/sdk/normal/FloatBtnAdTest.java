package com.briririx.ssp.sdk.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.briririx.ssp.sdk.HmSdkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class FloatBtnAdTest extends HmSdkTest {

    private List<String> impressions() {
        return server.tracks().stream().filter(hit -> hit.startsWith("imp?"))
                .map(hit -> hit.substring("imp?ad=".length(), hit.indexOf('&'))).collect(Collectors.toList());
    }

    @Test
    public void theFloatingButtonLoadsWhenAttachedAndTurnsThroughItsAds() {
        initSdk();
        server.count = 3;
        FloatBtnAd floatAd = new FloatBtnAd(activity, "float-1");
        root.addView(floatAd.getAdView());
        await(() -> impressions().size() == 1);

        // once the impression is reported the next ad follows after 30 s (the read timeout)
        long start = SystemClock.uptimeMillis();
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return impressions().size() == 2;
        });
        assertTrue(SystemClock.uptimeMillis() - start >= 30 * 1000);
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return impressions().size() == 3;
        });
        assertEquals(List.of("ad0", "ad1", "ad2"), impressions());
    }
}
