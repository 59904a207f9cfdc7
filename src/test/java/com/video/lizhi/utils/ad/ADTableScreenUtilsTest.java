package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.server.entry.TvADEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial of a placement: shown over the screen, its show and click reported to the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class ADTableScreenUtilsTest extends AdTestBase {

    @Test
    public void theInterstitialShowsOverTheScreenAndItsShowAndClickAreReported() throws Exception {
        TvADEntry.TablePlaque config = new Gson().fromJson("{\"code_list\":[{\"ad_company_id\":\"1\",\"code_id\":\"gdt-inter\"}]}",
                TvADEntry.TablePlaque.class);

        ADTableScreenUtils.ins().LoadFullVideo(activity, config, ADTableScreenUtils.TableType.MY);
        await(() -> find(activity.getWindow().getDecorView(), "AD") != null);
        View ad = (View) find(activity.getWindow().getDecorView(), "AD").getParent();
        ScreensTestBase.tap(ad);
        await(() -> lizhi.adReports.size() == 3);

        assertEquals(3, lizhi.adReports.size());
        String reports = lizhi.adReports.toString();
        // request, show and click, each naming the placement, the network and the slot
        assertTrue(reports, reports.contains("\"show\":\"1\"") && reports.contains("\"click\":\"1\""));
        for (JsonObject report : lizhi.adReports) {
            assertEquals("adTablePlaque GDT gdt-inter", report.get("index").getAsString() + " "
                    + report.get("adtype").getAsString() + " " + report.get("adnumber").getAsString());
        }
    }

    @Test
    public void aBaiduInterstitialShowsOnceItsVideoIsDownloaded() throws Exception {
        TvADEntry.TablePlaque config = new Gson().fromJson("{\"code_list\":[{\"ad_company_id\":\"26\",\"code_id\":\"bd-inter\"}]}",
                TvADEntry.TablePlaque.class);

        ADTableScreenUtils.ins().LoadFullVideo(activity, config, ADTableScreenUtils.TableType.MY);
        await(() -> find(activity.getWindow().getDecorView(), "AD") != null);
        assertNotNull(find(activity.getWindow().getDecorView(), "AD"));
    }
}
