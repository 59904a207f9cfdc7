package com.video.lizhi;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.lizhi.LizhiServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash a return from the background opens (with "isback", as the app's lifecycle monitor
 * starts it): it shows the splash ad from the server's list, then closes back to where the app was,
 * opening no other screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackFromBackgroundSplashTest {

    @Test
    public void theReturnSplashShowsItsAdThenClosesBackToTheApp() throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            PreferenceHelper.ins().storeBooleanShareData("user_privacy", false);
            PreferenceHelper.ins().commit();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(GameVideoApplication.instance, SplashActivity.class).putExtra("isback", true)).setup().get();
            ViewGroup slot = splash.findViewById(R.id.fl_ad);
            for (int i = 0; i < 50 && slot.getChildCount() == 0; i++) {
                // the backend answers on its own threads
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(slot.getChildCount() > 0);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            lizhi.stop();
        }
    }
}
