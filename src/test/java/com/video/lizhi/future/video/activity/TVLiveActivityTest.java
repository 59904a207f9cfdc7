package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.utils.LiveMakeUtilsTest;

import org.junit.Test;
import org.robolectric.Robolectric;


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
        tapText(screen, "直播");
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
        // the programme timeline gets the room below the player, on the host's small screen too
        await(() -> timeline.getHeight() > 0 && timeline.getChildCount() > 0);
        assertTrue(timeline.isShown());
    }

    @Test
    public void aProgrammeToComeIsBookedOnItsRow() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        reply("news/live/programList", "[{\"vid\":\"11\",\"cont_id\":\"11_a\",\"title\":\"朝闻天下\",\"start_time\":\"" + (now - 600) + "\",\"end_time\":\"" + (now + 600)
                + "\",\"now\":\"1\"},{\"vid\":\"11\",\"cont_id\":\"11_b\",\"title\":\"新闻联播\",\"start_time\":\"" + (now + 600) + "\",\"end_time\":\"" + (now + 1800) + "\",\"now\":\"2\"}]");
        // the phone's calendar, which the user lets the app write in
        Robolectric.setupContentProvider(LiveMakeUtilsTest.Calendar.class, "com.android.calendar");
        TVLiveActivity live = live();
        shadowOf(live.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RecyclerView timeline = live.findViewById(R.id.wl_pl_list);
        await(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 2);
        assertEquals("新闻联播\n" + ((TextView) row(timeline, 1).findViewById(R.id.tv_time)).getText() + "\n预约\n", shownTexts(row(timeline, 1)));
        tap(row(timeline, 1));
        await(() -> shownTexts(timeline.findViewHolderForAdapterPosition(1).itemView).endsWith("已预约\n"));
    }

    @Test
    public void tappingAChannelInTheChannelTabSwitchesToIt() throws Exception {
        TVLiveActivity live = live();
        assertEquals("11", sent("news/live/programList").get("vid"));
        // the channel tab, 换台, beside the channel's own page: it asks for the group's channels again and
        // marks the one playing
        tap(live.findViewById(R.id.tv_exchange));
        RecyclerView channels = live.findViewById(R.id.recylerRight);
        await(() -> channels.getAdapter().getItemCount() == 2 && channels.findViewHolderForAdapterPosition(0) != null
                && ((TextView) channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getCurrentTextColor() == 0xFF557BE7);
        // taps on the channel lists within 500 ms of the last count as one (FastClickUtil.isRapidClick)
        Thread.sleep(600);
        tap(row(channels, 1));
        await(() -> "CCTV-6 电影".contentEquals(((TextView) live.findViewById(R.id.tv_title)).getText()));
        RecyclerView timeline = live.findViewById(R.id.wl_pl_list);
        await(() -> timeline.getAdapter().getItemCount() == 4);
    }
}
