package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ad.detailbomitem.ADDeatailADutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The ads around the player: the pre-roll before a video, the pause ad and the detail page's ad
 * under the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdsTest extends AdTestBase {

    @Test
    public void thePreRollFillsThePlayerAndAsksForItsCountdown() throws Exception {
        ArrayList<NewAdSubstituteAll> ads = list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-preroll\"}");
        ADPlayerUtils.ins().loadVideoStreamGDTAd(activity, "0", ads.get(0), ads, new ADRecursionCallHelper(changer, ads) {
            @Override
            public void showTimer(int type, int seconds) {
                events.add("timer " + type + " " + seconds);
            }
        }, slot, true);
        await(() -> events.size() == 2);

        // the placeholder is a picture ad: the player counts down as for a picture
        assertEquals("[timer 1 0, succeed gdt-preroll]", events.toString());
        assertNotNull(find(slot, "AD"));
    }

    @Test
    public void aQumengPictureAdFillsThePlayerAsAPreRoll() throws Exception {
        ArrayList<NewAdSubstituteAll> ads = list("{\"ad_company_id\":\"21\",\"code_id\":\"qm-preroll\"}");
        new QumengADUtils().LoadKPAd(slot, ads.get(0), ads, activity, new ADRecursionCallHelper(changer, ads) {
            @Override
            public void showTimer(int type, int seconds) {
                events.add("timer " + type + " " + seconds);
            }
        }, false, true);
        await(() -> find(slot, "Qumeng placeholder ad") != null);
        idle(1000);

        // a picture ad counts down its 5 s, and its picture is loaded
        assertEquals("[timer 1 5, succeed qm-preroll]", events.toString());
    }

    @Test
    public void thePauseAdShowsOverThePlayerUntilItIsClosed() throws Exception {
        ADVideoPauseUtils.ins().loadAllAdList(activity, slot, list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-pause\"}"));
        await(() -> slot.findViewById(R.id.close) != null);
        assertNotNull(find(slot, "AD"));

        ScreensTestBase.tap(slot.findViewById(R.id.close));
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void theDetailPageAdBelowThePlayerIsRemovedByItsCloseButton() throws Exception {
        // the page is on the screen, laid out, when its ad loads: the ad keeps the slot's size
        idle(100);
        ADDeatailADutils.ins().loadAllAdList(activity, slot, type -> events.add("remove " + type),
                list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-detail\",\"show_close_btn\":1}"), false, 2);
        await(() -> slot.findViewById(R.id.iv_x) != null);
        assertNotNull(find(slot, "AD"));

        ScreensTestBase.tap(slot.findViewById(R.id.iv_x));
        assertEquals("[remove 2]", events.toString());
    }

    @Test
    public void theDetailPageAdBelowThePlayerAsksInMeForAnInmobiEntry() throws Exception {
        ADDeatailADutils.ins().loadAllAdList(activity, slot, type -> events.add("remove " + type),
                list("{\"ad_company_id\":\"29\",\"code_id\":\"inme-detail\"}"), false, 2);
        String asked = "\"adtype\":\"INMOBI\"";
        await(() -> lizhi.adReports.toString().contains(asked));
        assertTrue(lizhi.adReports.toString(), lizhi.adReports.toString().contains(asked));
    }
}
