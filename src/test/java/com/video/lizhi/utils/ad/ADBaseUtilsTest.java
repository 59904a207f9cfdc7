package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad reporting: requests, shows and clicks go to the server; every event goes to analytics, a
 * failure with its error code.
 */
@RunWith(RobolectricTestRunner.class)
public class ADBaseUtilsTest extends AdTestBase {

    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void aClickIsReportedToTheServerUnderItsPlacementWithoutTheVerticalMark() throws Exception {
        new ADBaseUtils().adStatistics(activity, "adColumnV", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, "gdt-1");
        await(() -> lizhi.adReports.size() == 1);

        JsonObject report = lizhi.adReports.get(0);
        assertEquals("adColumn 1 GDT gdt-1", report.get("index").getAsString() + " " + report.get("click").getAsString()
                + " " + report.get("adtype").getAsString() + " " + report.get("adnumber").getAsString());
        assertTrue(analytics().toString(), analytics().get(analytics().size() - 1).startsWith("event ad_click "));
    }

    @Test
    public void aFailureGoesOnlyToAnalyticsWithTheFirstTwoPartsOfItsCodeAndWhetherItWasAPreRoll() throws Exception {
        new ADBaseUtils().adStatistics(activity, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ,
                "csj-1", "40020_no ad_slot", true);
        // time for a request to reach the server, had one been sent
        Thread.sleep(500);
        idle(100);

        assertEquals(0, lizhi.adReports.size());
        List<String> events = analytics();
        assertTrue(events.toString(), events.get(events.size() - 2).startsWith("event front_ad_load "));
        assertTrue(events.get(events.size() - 2), events.get(events.size() - 2).contains("isLoadFront=前贴广告事件:ad_request_faild"));
        String failure = events.get(events.size() - 1);
        assertTrue(failure, failure.startsWith("event ad_request_faild ") && failure.contains("adErrorCode=40020_no ad"));
    }
}
