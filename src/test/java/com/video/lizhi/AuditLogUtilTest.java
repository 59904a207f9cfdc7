package com.video.lizhi;

import com.video.lizhi.utils.AuditLogUtil;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.lizhi.LizhiServer;

import static org.junit.Assert.assertEquals;

/** Screenshot reports go to the server only once privacy is agreed. */
@RunWith(RobolectricTestRunner.class)
public class AuditLogUtilTest {

    @Test
    public void aScreenshotIsReportedWithItsScreenOnlyAfterConsent() throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            AuditLogUtil.uplog(1);
            // the user agrees in the launcher's privacy dialog
            Robolectric.buildActivity(SplashActivity.class).setup();
            ScreensTestBase.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding));
            AuditLogUtil.uplog(2, 30);
            for (int i = 0; i < 200 && lizhi.screenshots.isEmpty(); i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);
            assertEquals(1, lizhi.screenshots.size());
            assertEquals("2", lizhi.screenshots.get(0).get("type").getAsString());
            assertEquals("30", lizhi.screenshots.get(0).get("money").getAsString());
        } finally {
            lizhi.stop();
        }
    }
}
