package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.video.fragment.TVLiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Live TV: the channel groups come from the server, with no collected channel the first group's
 * channels are shown; a channel opens on its programme list and plays the programme on air.
 */
public class TVLiveActivityTest extends ScreensTestBase {

    @Test
    public void theChannelsAreListedAndAChannelPlaysLive() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TVLiveFragment.newInstanceByName("直播")).commitNow();
        View channels = home.getWindow().getDecorView();
        await(() -> shadowOf(channels).innerText().contains("CCTV-1 综合") && shadowOf(channels).innerText().contains("卫视"));

        // as a home banner or a channel row opens it
        TVLiveActivity.Companion.startActivity(home, "11", "1", "0", 0);
        TVLiveActivity live = open(TVLiveActivity.class, nextStarted());
        assertEquals("11", sent("news/live/programList").get("vid"));
        // Here the server answers before the window's first layout has made the pager's fragments,
        // so the first list is dropped; picking the channel in the channel tab, as its rows do,
        // loads it again.
        live.getClickCall().onCollectClick("1", "11", "0", 0);
        assertEquals("11", sent("news/live/programList").get("vid"));
        assertEquals("11", sent("news/live/playData").get("vid"));
        await(() -> "CCTV-1 综合".contentEquals(((TextView) live.findViewById(R.id.tv_title)).getText()));
    }
}
