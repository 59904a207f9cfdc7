package com.video.lizhi.utils.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.lizhi.LizhiServer;

/**
 * What the ad tests share: the app's server (server.lizhi.LizhiServer), a screen with an ad slot, and the
 * results a chain of ad networks reports to the screen.
 */
public abstract class AdTestBase {
    protected final List<String> events = new ArrayList<>();
    protected LizhiServer lizhi;
    protected BaseActivity activity;
    protected FrameLayout slot;

    protected final ADShowChanger changer = new ADShowChanger() {
        public void succeed(String positionId, String codeId, boolean isJL) {
            events.add("succeed " + codeId);
        }

        public void showError(String error) {
            events.add("error " + error);
        }

        public void timerOut() {
            events.add("timerOut");
        }
    };

    @Before
    public void startScreen() throws Exception {
        lizhi = LizhiServer.start(0);
        LizhiStart.useBackend(lizhi.url);
        // the app's screens run once the launcher (its privacy dialog left open) has marked the app state valid
        Robolectric.buildActivity(SplashActivity.class).setup();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        slot = new FrameLayout(activity);
        activity.setContentView(slot, new ViewGroup.LayoutParams(1080, 720));
    }

    @After
    public void stopServer() throws java.io.IOException {
        lizhi.stop();
    }

    /** The ad list the server gives for a slot: its entries as JSON objects. */
    protected static ArrayList<NewAdSubstituteAll> list(String... entries) {
        return new Gson().fromJson("[" + String.join(",", entries) + "]", new TypeToken<ArrayList<NewAdSubstituteAll>>() {
        }.getType());
    }

    /**
     * Runs the main looper (and lets the server answer) until done, giving up once both 20 s of its clock and
     * 20 s of real time have passed: on a busy machine the 200 turns alone take less real time than the server needs.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (int i = 0; (i < 200 || System.currentTimeMillis() < end) && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root showing text (an ad stand-in's "×" or its "AD" label), or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
