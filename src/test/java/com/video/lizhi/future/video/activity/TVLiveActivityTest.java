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
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;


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
        String[] titles = {"朝闻天下", "新闻30分", "今日说法", "电视剧：山海长歌", "新闻联播", "晚间新闻"};
        StringBuilder programmes = new StringBuilder();
        for (int n = 0; n < titles.length; n++) {
            programmes.append(n == 0 ? "[" : ",").append("{\"vid\":\"11\",\"cont_id\":\"11_" + n + "\",\"title\":\"" + titles[n] + "\",\"start_time\":\""
                    + (now - 600 + n * 1200) + "\",\"end_time\":\"" + (now + 600 + n * 1200) + "\",\"now\":\"" + (n == 0 ? 1 : 2) + "\"}");
        }
        reply("news/live/programList", programmes + "]");
        // the phone's calendar, which the user lets the app write in
        Robolectric.setupContentProvider(LiveMakeUtilsTest.Calendar.class, "com.android.calendar");
        TVLiveActivity live = live();
        shadowOf(live.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RecyclerView timeline = live.findViewById(R.id.wl_pl_list);
        await(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 6);
        assertEquals("新闻30分\n" + ((TextView) row(timeline, 1).findViewById(R.id.tv_time)).getText() + "\n预约\n", shownTexts(row(timeline, 1)));
        // the programme on air plays on, its stream asked for once, while the user watches and taps a later programme
        for (int second = 0; second < 5; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
        tap(row(timeline, 4));
        assertEquals("[\"11_4\"]", PreferenceHelper.ins().getStringShareData("MAKE_LIVE", ""));
        await(() -> shownTexts(timeline.findViewHolderForAdapterPosition(4).itemView).endsWith("已预约\n"));
        assertEquals(1, sentCount("news/live/playData"));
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

    @Test
    public void aProgrammeOfAnotherDayOnThePlayingRowPlays() throws Exception {
        TVLiveActivity live = live();
        assertEquals("11", sent("news/live/playData").get("vid"));
        RecyclerView timeline = live.findViewById(R.id.wl_pl_list);
        await(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 6);
        int onAir = 0;
        while (row(timeline, onAir).findViewById(R.id.ll_playing).getVisibility() != View.VISIBLE) {
            onAir++;
        }
        // the day's programmes, yesterday's, and there the row where today's programme on air stands
        tap(live.findViewById(R.id.tv_tvlist));
        View days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> yesterdayTab = new ArrayList<>();
        days.findViewsWithText(yesterdayTab, "昨天", View.FIND_VIEWS_WITH_TEXT);
        tap((View) yesterdayTab.get(0).getParent());
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        sent("news/live/programList", "date", yesterday);
        RecyclerView programmes = days.findViewById(R.id.wrl_timer);
        int at = onAir;
        await(() -> {
            programmes.scrollToPosition(at);
            RecyclerView.ViewHolder programme = programmes.findViewHolderForAdapterPosition(at);
            return programme != null && programme.itemView.findViewById(R.id.back_play).getVisibility() == View.VISIBLE;
        });
        tap(row(programmes, onAir));
        assertEquals("11_" + yesterday + "_" + onAir, sent("news/live/playData").get("cont_id"));
    }
}
