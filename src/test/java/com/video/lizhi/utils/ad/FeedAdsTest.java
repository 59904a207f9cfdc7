package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADlistUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import adserver.ralvedor.HlServer;

/**
 * The ads in lists and pages: the home feed, the episode list's banner, the search page and the
 * exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest extends AdTestBase {

    @Test
    public void aFeedAdFillsItsItemAndItsCloseButtonRemovesTheItem() throws Exception {
        ADHomeRecommendUtils.ins().loadAllAdList(activity, slot, 3, new HashMap<>(), () -> events.add("remove"),
                list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-feed\",\"show_close_btn\":1}"));
        await(() -> find(slot, "AD") != null);

        ScreensTestBase.tap(slot.findViewById(R.id.iv_x));
        assertEquals("[remove]", events.toString());
    }

    @Test
    public void anHlListRowEndsVisibleWithItsSourcesAdOnceItIsShown() throws Exception {
        HlServer hl = HlServer.start();
        try {
            System.setProperty("ralvedor.server", hl.url());
            HlAdClient.slotMap.clear();
            hl.config.put("tmax", 15000);
            hl.source("hl-feed", "sdk_gdt", "gdt-app", "gdt-feed", "信息流");
            HlAdClient.init(activity.getApplication(), "hl-app", "", null, false, false);
            await(() -> !MyUtils.getSp().getString("result", "").isEmpty());

            ADlistUtils.ins().loadAllAdList(activity, slot, 3, new HashMap<>(), () -> events.add("remove"),
                    list("{\"ad_company_id\":\"18\",\"code_id\":\"hl-feed\"}"));
            // the source's exposure, reported to the Hl server once the row shows it; the looper runs in
            // short steps, well inside the Hl poll's 100 ms, as a phone's runs
            for (int i = 0; i < 2000 && !hl.posts("/statis").toString().contains("imp"); i++) {
                idle(10);
                Thread.sleep(5);
            }
            assertTrue(hl.posts("/statis").toString().contains("imp"));
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertNotNull(find(slot, "AD"));
        } finally {
            hl.stop();
            System.clearProperty("ralvedor.server");
        }
    }

    @Test
    public void theEpisodeBannerShowsUntilItIsClosed() throws Exception {
        ADEpisUtils.ins().loadAllAdList(activity, slot, list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-banner\",\"show_close_btn\":1}"));
        await(() -> slot.findViewById(R.id.iv_x) != null);
        assertNotNull(find(slot, "AD"));

        // the banner's exposure puts its one × over the slot; the list's success adds none for GDT
        idle(1000);
        ScreensTestBase.tap(slot.findViewById(R.id.iv_x));
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void theSearchPageShowsATemplateAd() throws Exception {
        ArrayList<NewAdSubstituteAll> ads = list("{\"ad_company_id\":\"2\",\"code_id\":\"csj-search\"}");
        ADSearchUtils.ins().loadAllAdList(activity, slot, ads, new ADRecursionCallHelper(changer, ads) {
        });
        await(() -> !events.isEmpty());

        assertEquals("[succeed csj-search]", events.toString());
        assertNotNull(find(slot, "AD"));
    }

    @Test
    public void theExitDialogShowsASelfRenderedAd() throws Exception {
        ArrayList<NewAdSubstituteAll> ads = list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-exit\"}");
        ADExitUtils.ins().loadExitGDTAd(activity, slot, ads.get(0), ads, new ADRecursionCallHelper(changer, ads) {
        });
        await(() -> slot.findViewById(R.id.native_ad_container) != null);

        assertEquals("[succeed gdt-exit]", events.toString());
        assertNotNull(find(slot, "AD"));
    }

    @Test
    public void theUserCentreAndDownloadPagesShowTheirAds() throws Exception {
        ArrayList<NewAdSubstituteAll> ads = list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-user\"}");
        ADUserCenterUtils.ins().loadAllAdList(activity, slot, ads, new ADRecursionCallHelper(changer, ads) {
        });
        await(() -> find(slot, "AD") != null);
        assertNotNull(find(slot, "AD"));

        slot.removeAllViews();
        ads = list("{\"ad_company_id\":\"2\",\"code_id\":\"csj-download\"}");
        ADDownloadUtils.ins().loadAllAdList(activity, slot, ads, new ADRecursionCallHelper(changer, ads) {
        });
        await(() -> find(slot, "AD") != null);
        assertNotNull(find(slot, "AD"));
    }
}
