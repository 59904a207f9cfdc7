package com.video.lizhi.duanju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.duanju.activity.VideoHistoryActivity;
import com.video.lizhi.duanju.popup.JieSuoDialog;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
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

    private ActivityController<MainActivity> home;

    @Before
    public void openMain() throws Exception {
        // a player that takes each of the backend's episodes for a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // the server turns the short-drama tab on
        reply("index/app", "{\"applock\":0,\"is_show_weather\":1,\"ask_news_reply_count\":1}");
        start();
        // the weather and the new tab's shake animate on every next frame: frames wait for the clock, as on a device
        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The short-drama tab's page as a tap on its tab shows it, with its list loaded. */
    private RecyclerView dramaTab() throws InterruptedException {
        tap(((TabWidget) home.get().findViewById(android.R.id.tabs)).getChildTabViewAt(3));
        await(() -> home.get().findViewById(R.id.rv_community) != null);
        RecyclerView list = home.get().findViewById(R.id.rv_community);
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

    /** The next episode the player started, as the app reported it to the backend (it reports ends there too). */
    private String played() throws InterruptedException {
        return sent("video/play/play", "type", "start").get("number");
    }

    /**
     * Lets the phone's clock run on while the user watches, 100 ms at a time as frames come: in one long step of the
     * looper a layout still pending held the page's one-second ticks (its watch-time reports) back to the step's end.
     */
    private static void watch(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static String label(ShortVideoDetailActivity detail) {
        return String.valueOf(((TextView) detail.findViewById(R.id.tv_number)).getText());
    }

    @Test
    public void theCatalogueListsAndTheHistoryKeepsTheLastEpisode() throws Exception {
        RecyclerView list = dramaTab();
        assertEquals("逆袭的她", ((TextView) row(list, 2).findViewById(R.id.tv_title)).getText());
        View history = home.get().findViewById(R.id.ll_history);
        assertEquals(View.GONE, history.getVisibility());

        ShortVideoDetailActivity detail = tapDrama(list, 2);
        assertEquals("1", played());
        detail.finish();
        home.pause().resume();
        await(() -> history.getVisibility() == View.VISIBLE);
        RecyclerView watched = history.findViewById(R.id.rv_history);
        assertEquals("观看到第1集", ((TextView) row(watched, 0).findViewById(R.id.tv_number)).getText());

        tap(home.get().findViewById(R.id.tv_more));
        VideoHistoryActivity all = Robolectric.buildActivity(VideoHistoryActivity.class, nextStarted()).setup().get();
        assertEquals(1, ((RecyclerView) all.findViewById(R.id.rv_history_list)).getAdapter().getItemCount());
    }

    @Test
    public void aDramaPlaysEpisodeAfterEpisode() throws Exception {
        ShortVideoDetailActivity detail = tapDrama(dramaTab(), 1);
        assertEquals("9001", sent("shortplay/video/init").get("video_id"));
        assertEquals("1", played());
        watch(61);
        // the first two episodes' watch times go out together, in either order
        Map<String, String> watched = sent("video/play/playtime", "number", "1");
        assertEquals("9001|10", watched.get("video_id") + "|" + watched.get("seconds"));
        assertEquals("1", sent("video/activity/complete").get("number"));
        assertEquals("2", played());
        assertEquals("第2集|已完结", label(detail));
        // the backend kept each report (an unknown path would have answered 404)
        await(() -> kept("video/play/play") == 3 && kept("video/play/playtime") > 0 && kept("video/activity/complete") == 1);
    }

    /** How many reports to path the backend replacement kept. */
    private long kept(String path) {
        return lizhi.dramaReports.stream().filter(report -> report.get("path").getAsString().equals(path)).count();
    }

    @Test
    public void coversAtHttpsAddressesAreShown() throws Exception {
        // the catalogue's covers on an image host that answers https alone: valdanor's stand-in, through the JVM's https proxy settings
        javax.net.ssl.SSLSocketFactory tls = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        server.valdanor.SspServer images = com.video.lizhi.LizhiStart.startValdanor();
        System.setProperty("dp.server", "https://ssp.example/img/");
        try {
            android.widget.ImageView cover = row(dramaTab(), 1).findViewById(R.id.img_photo);
            await(() -> cover.getDrawable() != null);
        } finally {
            System.setProperty("dp.server", lizhi.url);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls);
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            images.stop();
        }
    }

    @Test
    public void theEpisodePopupSwitchesEpisodes() throws Exception {
        ShortVideoDetailActivity detail = tapDrama(dramaTab(), 1);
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
        ShortVideoDetailActivity detail = tapDrama(dramaTab(), 3);
        assertEquals("1", played());
        tap(detail.findViewById(R.id.pop_tv_back));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.ry_video), 4));
        JieSuoDialog ask = unlockDialog();
        assertEquals("看视频解锁2集", ((TextView) ask.findViewById(R.id.tv_des)).getText());

        tap(ask.findViewById(R.id.img_iv_btn));
        Map<String, String> unlock = sent("video/unlock/click");
        assertEquals("9003|1", unlock.get("video_id") + "|" + unlock.get("number"));
        sent("adver/data/conf", "type", "57");
        assertEquals("6", sent("shortplay/video/unlock").get("number"));
        assertEquals("5", played());
        assertEquals("第5集|已完结", label(detail));

        // the server opened 5 and 6 only: 7 asks again
        watch(61);
        assertEquals("6", played());
        watch(61);
        assertEquals("第7集|已完结", label(detail));
        assertNotSame(ask, unlockDialog());
    }

    /** The unlock dialog the detail screen shows (the main screen's message may show after it). */
    private static JieSuoDialog unlockDialog() throws InterruptedException {
        JieSuoDialog[] shown = new JieSuoDialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown[0] = dialog instanceof JieSuoDialog && dialog.isShowing() ? (JieSuoDialog) dialog : shown[0];
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void aDramaOpensByIdAndAnUnknownIdFails() throws Exception {
        // as a home banner or a column's drama opens one (TVHeadPagerAdapter, ClickUtils)
        ShortVideoDetailActivity.instens(home.get(), "9002");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ShortVideoDetailActivity detail = Robolectric.buildActivity(ShortVideoDetailActivity.class, nextStarted()).setup().get();
        await(() -> "逆袭的她.共20集".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));

        ShortVideoDetailActivity.instens(home.get(), "1");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("开启失败，请重新尝试", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString());
    }
}
