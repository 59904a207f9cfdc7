package com.video.lizhi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import sdk.config.ApiConfig;
import server.lizhi.LizhiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the launcher's privacy dialog, on the backend replacement), the Application's privacy
 * gate, push taps.
 */
@RunWith(RobolectricTestRunner.class)
public class GameVideoApplicationTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher on the backend replacement, answers its privacy dialog, and returns the screen it opens next. */
    private static Intent launch(int button) throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(privacy.isShowing());
            ScreensTestBase.tap(privacy.findViewById(button));
            for (int i = 0; i < 100; i++) {
                Intent next = shadowOf(splash).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(50);
                idle(200);
            }
            throw new AssertionError("the launcher opened nothing");
        } finally {
            lizhi.stop();
        }
    }

    @Test
    public void confirmingPrivacyOpensTheFullAppInTheServersMode() throws Exception {
        Intent main = launch(R.id.tv_queding);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(PreferenceHelper.ins().getBooleanShareData("user_privacy", true));
        assertTrue(AppUtils.isOffline);
        // the server's index/app says applock 0: the video tabs, not the plain mode
        assertEquals(0, main.getIntExtra("applock", -1));
    }

    @Test
    public void decliningPrivacyKeepsTheBasicMode() throws Exception {
        Intent main = launch(R.id.tv_cancel);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(PreferenceHelper.ins().getBooleanShareData("user_privacy", true));
        assertFalse(AppUtils.isOffline);
    }

    @Test
    public void sdksStartOnlyOncePrivacyIsAgreed() throws Exception {
        ApiConfig.baseUrl = "https://api.qweather.net/v7/sdk/";
        idle(1000);
        assertTrue(!ApiConfig.baseUrl.contains("devapi"));

        launch(R.id.tv_queding);
        idle(200);
        assertNotNull(PushAgent.getInstance(GameVideoApplication.instance).getNotificationClickHandler());
        assertTrue(ApiConfig.baseUrl.contains("devapi"));
    }

    @Test
    public void tappedPushOfAWebPageOpensIt() throws Exception {
        launch(R.id.tv_queding);
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("msgType", "2");
        message.extra.put("newsId", "n1");
        message.extra.put("linkUrl", "http://127.0.0.1/page");
        PushAgent.getInstance(GameVideoApplication.instance).getNotificationClickHandler()
                .dealWithCustomAction(GameVideoApplication.instance, message);

        Intent web = shadowOf(GameVideoApplication.instance).getNextStartedActivity();
        assertEquals("com.video.lizhi.rest.Acticity.GeneralWebActivity", web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("http://127.0.0.1/page"));
    }

    @Test
    public void tappedPushWithNoTypeOpensNothing() throws Exception {
        launch(R.id.tv_queding);
        while (shadowOf(GameVideoApplication.instance).getNextStartedActivity() != null) {
            // what the start opened
        }
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("newsId", "n1");
        PushAgent.getInstance(GameVideoApplication.instance).getNotificationClickHandler()
                .dealWithCustomAction(GameVideoApplication.instance, message);

        assertNull(shadowOf(GameVideoApplication.instance).getNextStartedActivity());
    }
}
