package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;

import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen video ad: shown over the screen, closing it ends the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ADQPVideoUtilsTest extends AdTestBase {

    @Test
    public void theFullScreenVideoShowsAndItsCloseEndsTheAd() throws Exception {
        ADQPVideoUtils.ins().LoadQPVideo(activity, list("{\"ad_company_id\":\"2\",\"code_id\":\"csj-full\"}"), 1, null, slot, changer);
        await(() -> !events.isEmpty());
        assertEquals("[succeed csj-full]", events.toString());

        ScreensTestBase.tap(find(activity.getWindow().getDecorView(), "×"));
        assertEquals("[succeed csj-full, timerOut]", events.toString());
    }

    @Test
    public void aNetworkWithNoFullScreenVideoGivesWayToTheNext() throws Exception {
        // iFLY (31) has no full-screen video here: the Pangle one after it shows
        ADQPVideoUtils.ins().LoadQPVideo(activity, list("{\"ad_company_id\":\"31\",\"code_id\":\"xf-full\"}",
                "{\"ad_company_id\":\"2\",\"code_id\":\"csj-full\"}"), 1, null, slot, changer);
        await(() -> !events.isEmpty());
        assertEquals("[succeed csj-full]", events.toString());
    }

    @Test
    public void withTheBackendOutOfReachTheCallerHearsThatNoListCame() throws Exception {
        lizhi.stop();
        ADQPVideoUtils.ins().LoadQPVideo(activity, null, 1, null, slot, changer);
        await(() -> !events.isEmpty());
        assertEquals("[error 接口请求失败]", events.toString());
    }
}
