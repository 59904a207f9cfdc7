package com.video.lizhi.future.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The player the detail and live screens play in: definitions and full screen. */
@RunWith(RobolectricTestRunner.class)
public class SuperPlayerViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MySuperPlayerView player = new MySuperPlayerView(activity);

    private static TCVideoQulity quality(String title, String url) {
        TCVideoQulity quality = new TCVideoQulity();
        quality.title = title;
        quality.url = url;
        return quality;
    }

    @Test
    public void aDefinitionWithItsAddressPlaysItOneWithoutIsLeftToTheScreen() {
        final List<String> resolve = new ArrayList<>();
        player.setMyTCVodControllerLargeCallback((MySuperPlayerView.MyTCVodControllerLargeCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{MySuperPlayerView.MyTCVodControllerLargeCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("selectDefinition")) resolve.add((String) args[0]);
                    return null;
                }));
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = "http://127.0.0.1/v/7-sd.mp4";
        player.playWithMode(model, true);

        player.onQualitySelect(quality("超清", "http://127.0.0.1/v/7-hd.mp4"));
        player.onQualitySelect(quality("蓝光", ""));

        assertEquals("http://127.0.0.1/v/7-hd.mp4", player.videoURL);
        assertEquals("[蓝光]", resolve.toString());
    }

    @Test
    public void fullScreenTurnsTheScreenAndTellsTheDetailScreen() {
        final List<Integer> events = new ArrayList<>();
        player.setSuperPlayEvt(events::add);

        player.onRequestPlayMode(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        player.onBackPress(2);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(1, player.getPlayMode());
        assertEquals("[2807, 2808]", events.toString());
    }
}
