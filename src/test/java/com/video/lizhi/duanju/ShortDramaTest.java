package com.video.lizhi.duanju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.duanju.activity.VideoHistoryActivity;
import com.video.lizhi.duanju.fragment.ShortVideoFragment;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Short dramas from the main screen: the catalogue and the history of the drama SDK's replacement,
 * a drama that plays episode after episode, the episode popup, and a locked episode that plays
 * after the reward video. The server's unlock state and the play reports are what the backend got.
 */
public class ShortDramaTest extends ScreensTestBase {

    private ActivityController<MainActivity> main;

    @Before
    public void openMain() {
        // the device: its Android id (which a phone also gives under Settings.System), and a player that decodes the
        // backend's one-minute video
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "d1a2b3c4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // the main screen as the start opened it (the server's applock 0 in its intent)
        main = Robolectric.buildActivity(MainActivity.class, super.main).setup();
    }

    /** The short-drama tab's page, put in the main screen's content as its tab host does, with its list loaded. */
    private RecyclerView dramaTab(ShortVideoFragment tab) throws InterruptedException {
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.rv_community);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        return list;
    }

    /** Taps the list's drama at position (after the header) and opens the screen the app starts. */
    private ShortVideoDetailActivity tapDrama(RecyclerView list, int position) throws InterruptedException {
        tap(row(list, position));
        ShortVideoDetailActivity detail = Robolectric.buildActivity(ShortVideoDetailActivity.class, nextStarted()).setup().get();
        await(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        return detail;
    }

    /** The next form sent to path whose key has that value. */
    private Map<String, String> sent(String path, String key, String value) throws InterruptedException {
        Map<String, String> form;
        do {
            form = sent(path);
        } while (!value.equals(form.get(key)));
        return form;
    }

    /** The next episode the player started, as the app reported it to the backend (it reports ends there too). */
    private String played() throws InterruptedException {
        return sent("video/play/play", "type", "start").get("number");
    }

    private static String label(ShortVideoDetailActivity detail) {
        return String.valueOf(((TextView) detail.findViewById(R.id.tv_number)).getText());
    }

    @Test
    public void theCatalogueListsAndTheHistoryKeepsTheLastEpisode() throws Exception {
        ShortVideoFragment tab = new ShortVideoFragment();
        RecyclerView list = dramaTab(tab);
        assertEquals("逆袭的她", ((TextView) row(list, 2).findViewById(R.id.tv_title)).getText());
        View history = tab.getView().findViewById(R.id.ll_history);
        assertEquals(View.GONE, history.getVisibility());

        ShortVideoDetailActivity detail = tapDrama(list, 2);
        assertEquals("1", played());
        detail.finish();
        main.pause().resume();
        await(() -> history.getVisibility() == View.VISIBLE);
        RecyclerView watched = history.findViewById(R.id.rv_history);
        assertEquals("观看到第1集", ((TextView) row(watched, 0).findViewById(R.id.tv_number)).getText());

        tap(tab.getView().findViewById(R.id.tv_more));
        VideoHistoryActivity all = Robolectric.buildActivity(VideoHistoryActivity.class, nextStarted()).setup().get();
        assertEquals(1, ((RecyclerView) all.findViewById(R.id.rv_history_list)).getAdapter().getItemCount());
    }

    @Test
    public void aDramaPlaysEpisodeAfterEpisode() throws Exception {
        ShortVideoDetailActivity detail = tapDrama(dramaTab(new ShortVideoFragment()), 1);
        assertEquals("9001", sent("shortplay/video/init").get("video_id"));
        assertEquals("1", played());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("1", sent("video/activity/complete").get("number"));
        assertEquals("2", played());
        assertEquals("第2集|已完结", label(detail));
    }

    @Test
    public void theEpisodePopupSwitchesEpisodes() throws Exception {
        ShortVideoDetailActivity detail = tapDrama(dramaTab(new ShortVideoFragment()), 1);
        assertEquals("1", played());
        tap(detail.findViewById(R.id.pop_tv_back));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.ry_video), 2));
        assertEquals("3", played());
        assertEquals("第3集|已完结", label(detail));
    }

    @Test
    public void aLockedEpisodePlaysAfterTheRewardVideo() throws Exception {
        // 掌门千金: four episodes free, each reward video opens two more
        ShortVideoDetailActivity detail = tapDrama(dramaTab(new ShortVideoFragment()), 3);
        assertEquals("1", played());
        tap(detail.findViewById(R.id.pop_tv_back));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.ry_video), 4));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("看视频解锁2集", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_des)).getText());

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_iv_btn));
        sent("adver/data/conf", "type", "57");
        assertEquals("6", sent("shortplay/video/unlock").get("number"));
        assertEquals("5", played());
        assertEquals("第5集|已完结", label(detail));

        // the server opened 5 and 6 only: 7 asks again
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("6", played());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("第7集|已完结", label(detail));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDramaOpensByIdAndAnUnknownIdFails() throws Exception {
        // as a home banner or a column's drama opens one (TVHeadPagerAdapter, ClickUtils)
        ShortVideoDetailActivity.instens(main.get(), "9002");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ShortVideoDetailActivity detail = Robolectric.buildActivity(ShortVideoDetailActivity.class, nextStarted()).setup().get();
        await(() -> "逆袭的她.共20集".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));

        ShortVideoDetailActivity.instens(main.get(), "1");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("开启失败，请重新尝试", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString());
    }
}
