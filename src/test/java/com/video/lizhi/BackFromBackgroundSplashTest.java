package com.video.lizhi;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A return from the background after the server's restart_splash_time (the app times the absence
 * by the wall clock) opens the splash (with "isback", as the app's lifecycle monitor starts it): it
 * shows the splash ad from the server's list, then closes back to where the app was, opening no
 * other screen. A shorter absence shows nothing.
 */
public class BackFromBackgroundSplashTest extends ScreensTestBase {

    /** The user leaves the main screen (the system hides its UI) for millis, then comes back to it. */
    private static void leaveAndReturn(ActivityController<MainActivity> screen, long millis) throws InterruptedException {
        screen.pause();
        GameVideoApplication.instance.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Thread.sleep(millis);
        screen.resume();
    }

    @Test
    public void theReturnSplashShowsItsAdThenClosesBackToTheApp() throws Exception {
        reply("configuration/promoteRotation", "{\"restart_splash_time\":1}");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        sent("configuration/promoteRotation");
        await(() -> AppUtils.selectedFormat == 1);
        while (nextStarted() != null) {
            // what the main screen opened itself
        }
        leaveAndReturn(screen, 1_100);
        Intent back = nextStarted();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isback", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, back).setup().get();
        ViewGroup slot = splash.findViewById(R.id.fl_ad);
        await(() -> slot.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());

        leaveAndReturn(screen, 0);
        assertNull(nextStarted());
    }
}
