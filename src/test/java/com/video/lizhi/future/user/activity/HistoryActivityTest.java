package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/**
 * History, favourites and follow lists: each loads its own list; history deletes the chosen
 * videos (ticked in edit mode) and clears the rest, reloading from the server each time. Each is
 * opened from its entry on the 我的 tab.
 */
public class HistoryActivityTest extends ScreensTestBase {

    private static final String TWO = "[{\"news_id\":\"11\",\"title\":\"甲\"},{\"news_id\":\"12\",\"title\":\"乙\"}]";

    private static int rows(HistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_community);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private MainActivity home;

    /** The page the 我的 tab's entry name opens, once the start's menu (menu_list) is in. */
    private HistoryActivity fromMenu(String name) throws InterruptedException {
        if (home == null) {
            home = open(MainActivity.class, main);
        }
        await(() -> AppUtils.userMenuList != null);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        tapMenuEntry(home.findViewById(R.id.user_itims), name);
        return open(HistoryActivity.class, nextStarted());
    }

    @Test
    public void listsDeleteAndClear() throws Exception {
        logIn("13800000000");
        reply("collect/read/list", TWO);
        HistoryActivity history = fromMenu("观看历史");
        assertEquals("观看历史", ((TextView) history.findViewById(R.id.textTitle)).getText().toString());
        await(() -> rows(history) >= 2);

        tap(history.findViewById(R.id.his_edit));
        android.view.View first = row(history.findViewById(R.id.rv_community), 0);
        assertEquals("甲", ((TextView) first.findViewById(R.id.title)).getText().toString());
        tap(first.findViewById(R.id.rel));
        reply("collect/read/del", "{}");
        tap(history.findViewById(R.id.detele));
        assertEquals("11", sent("collect/read/del").get("news_ids"));

        reply("collect/read/clear", "{}");
        tap(history.findViewById(R.id.his_edit));
        tap(history.findViewById(R.id.all));
        confirmDialog();
        assertEquals("1", sent("collect/read/clear").get("type"));

        reply("collect/collect/list", TWO);
        HistoryActivity favourites = fromMenu("我的收藏");
        await(() -> rows(favourites) >= 2);
        reply("news/traceup/list", TWO);
        HistoryActivity follows = fromMenu("我的追更");
        await(() -> rows(follows) >= 2);
        assertEquals("我的追更", ((TextView) follows.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void favouritesOfThisDeviceShowHowFarEachWasWatched() throws Exception {
        // not logged in: the backend keeps them by the phone's Android id. The home's banner opens
        // its video; the user collects it, plays the third episode a while and leaves with back
        // (the episodes taken for a minute long: one that ends goes on to the next by itself).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        home = open(MainActivity.class, main);
        await(() -> home.findViewById(R.id.vp_title) instanceof ViewGroup && ((ViewGroup) home.findViewById(R.id.vp_title)).getChildCount() > 0);
        tap(((ViewGroup) home.findViewById(R.id.vp_title)).getChildAt(0).findViewById(R.id.iv_cover));
        ActivityController<TVParticularsActivity> detail = Robolectric.buildActivity(TVParticularsActivity.class, nextStarted()).setup();
        MySuperPlayerView player = detail.get().findViewById(R.id.superVodPlayerView);
        await(() -> detail.get().findViewById(R.id.iv_collect) != null && detail.get().findViewById(R.id.iv_collect).isShown());
        tapHintAway(detail.get());
        tap(detail.get().findViewById(R.id.iv_collect));
        sent("collect/collect/docollect");
        // the first episode plays after its pre-roll (a picture shown for 15 s; the clock runs 100 ms a
        // look), and its first frame reports episode 1: the third is reported only as the user leaves
        for (int i = 0; !player.isPlaying(); i++) {
            assertTrue("timed out", i < 300);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        tap(row(detail.get().findViewById(R.id.rv_pitch), 2));
        await(() -> player.isPlaying() && player.videoURL.contains("pl_id=1001_3"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        detail.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.get().isFinishing());
        // the phone carries the finish out
        detail.pause().stop().destroy();

        HistoryActivity favourites = fromMenu("我的收藏");
        await(() -> rows(favourites) >= 1);
        TextView watched = row(favourites.findViewById(R.id.rv_community), 0).findViewById(R.id.des);
        assertEquals("观看至第3集", watched.getText().toString().split(" ")[0]);
    }
}
