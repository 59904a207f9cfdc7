package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Live TV: the channel groups come from the server, with no collected channel the first group's
 * channels are shown; a tapped channel opens on its programme list and plays the programme on
 * air, and a channel tapped in the channel tab is switched to.
 */
public class TVLiveActivityTest extends ScreensTestBase {

    /** The first channel, from the start as the user taps it: the home's 直播 tab (a column the server sends), the channel row. */
    private TVLiveActivity live() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        View screen = home.getWindow().getDecorView();
        ArrayList<View> tab = new ArrayList<>();
        await(() -> {
            screen.findViewsWithText(tab, "直播", View.FIND_VIEWS_WITH_TEXT);
            return !tab.isEmpty();
        });
        tap(tab.get(0));
        await(() -> shadowOf(screen).innerText().contains("CCTV-1 综合"));
        assertEquals("卫视", shadowOf(row(home.findViewById(R.id.recylerLeft), 2)).innerText());
        // a channel row opens it, with the group it is in
        tap(row(home.findViewById(R.id.recylerRight), 0));
        return open(TVLiveActivity.class, nextStarted());
    }

    @Test
    public void theChannelsAreListedAndAChannelPlaysLive() throws Exception {
        TVLiveActivity live = live();
        assertEquals("11", sent("news/live/programList").get("vid"));
        assertEquals("11", sent("news/live/playData").get("vid"));
        await(() -> "CCTV-1 综合".contentEquals(((TextView) live.findViewById(R.id.tv_title)).getText()));
        // the programme timeline lists the channel's six programmes of today
        RecyclerView timeline = live.findViewById(R.id.wl_pl_list);
        await(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 6);
        // on a phone-sized screen the programme timeline gets the room below the player
        View screen = live.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(live.findViewById(R.id.wl_pl_list).getHeight() > 0);
    }

    @Test
    public void tappingAChannelInTheChannelTabSwitchesToIt() throws Exception {
        TVLiveActivity live = live();
        assertEquals("11", sent("news/live/programList").get("vid"));
        RecyclerView channels = live.findViewById(R.id.recylerRight);
        await(() -> channels.getAdapter().getItemCount() == 2);
        tap(row(channels, 1));
        await(() -> "CCTV-6 电影".contentEquals(((TextView) live.findViewById(R.id.tv_title)).getText()));
        RecyclerView timeline = live.findViewById(R.id.wl_pl_list);
        await(() -> timeline.getAdapter().getItemCount() == 4);
    }
}
