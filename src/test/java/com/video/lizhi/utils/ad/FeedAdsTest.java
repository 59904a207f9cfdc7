package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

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

        slot.findViewById(R.id.iv_x).performClick();
        assertEquals("[remove]", events.toString());
    }

    @Test
    public void theEpisodeBannerShowsUntilItIsClosed() throws Exception {
        ADEpisUtils.ins().loadAllAdList(activity, slot, list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-banner\",\"show_close_btn\":1}"));
        await(() -> slot.findViewById(R.id.iv_x) != null);
        assertNotNull(find(slot, "AD"));

        slot.findViewById(R.id.iv_x).performClick();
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
