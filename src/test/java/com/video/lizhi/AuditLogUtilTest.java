package com.video.lizhi;

import com.video.lizhi.utils.AuditLogUtil;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            PreferenceHelper.ins().storeBooleanShareData("user_privacy", false);
            AuditLogUtil.uplog(2, 30);
            for (int i = 0; i < 40 && lizhi.screenshots.isEmpty(); i++) {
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
