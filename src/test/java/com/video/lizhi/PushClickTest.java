package com.video.lizhi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push tapped while the app is in the background: the app starts again at the launcher, which
 * hands the push on to MainActivity, and that opens the screen the push names (msgType 4: a video's
 * detail page, by its newsId).
 */
public class PushClickTest extends ScreensTestBase {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aPushTappedInTheBackgroundOpensItsVideoAfterTheStart() throws Exception {
        GameVideoApplication app = GameVideoApplication.instance;
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("msgType", "4");
        message.extra.put("newsId", "7");
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Activity top = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        for (int i = 0; i < 50; i++) {
            next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                // the backend answers on its own threads
                Thread.sleep(100);
                idle(500);
            } else if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                top = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            } else if (top instanceof MainActivity && next.getComponent().getClassName().equals(TVParticularsActivity.class.getName())) {
                break;
            }
        }
        assertEquals(TVParticularsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("news_id"));
    }
}
