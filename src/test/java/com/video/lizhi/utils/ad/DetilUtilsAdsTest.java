package com.video.lizhi.utils.ad;

import static com.video.lizhi.future.main.ScreensTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.utils.DetilUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import server.lizhi.LizhiServer;

/**
 * The app's own ads from its server (adver/custom/detail), with their shows and clicks reported
 * (adver/custom/report).
 */
@RunWith(RobolectricTestRunner.class)
public class DetilUtilsAdsTest extends AdTestBase {

    @Test
    public void theDetailScreensFloatingAdShowsOpensItsPageAndClosesAfterItsSeconds() throws Exception {
        LizhiServer server = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(server.url);
            // the detail screen's floating ad (rl_detil_bom_ad): its image and countdown
            RelativeLayout ad = new RelativeLayout(activity);
            ImageView image = new ImageView(activity);
            image.setId(R.id.iv_b_img);
            ad.addView(image, new RelativeLayout.LayoutParams(-1, -2));
            TextView time = new TextView(activity);
            time.setId(R.id.tv_time_new);
            ad.addView(time, new RelativeLayout.LayoutParams(-2, -2));
            ad.setVisibility(View.GONE);
            slot.addView(ad);

            DetilUtils.showDitBomAd(activity, ad);
            await(() -> ad.getVisibility() == View.VISIBLE);

            tap(image);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(GeneralWebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("adver/custom/page?ad_id=803"));
            Field field = LizhiServer.class.getDeclaredField("customAdReports");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, JsonObject> reports = (Map<String, JsonObject>) field.get(server);
            await(() -> reports.containsKey("803") && reports.get("803").has("click") && reports.get("803").get("show").getAsInt() > 0);
            assertEquals("{\"show\":1,\"click\":1}", reports.get("803").toString());
            assertTrue(time.getText().toString(), time.getText().toString().endsWith(" | 关闭"));

            // shown for the ad's show_second (5)
            idle(5000);
            assertEquals(View.GONE, ad.getVisibility());
        } finally {
            server.stop();
        }
    }
}
