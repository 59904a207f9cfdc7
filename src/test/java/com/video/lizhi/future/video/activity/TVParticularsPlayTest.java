package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.DownloadDateTestActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.FullScreenM3U8Activity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing on the detail screen, from the episode's address the server seals with the key it shares
 * with the app (news/tv/multiDetail): the pre-roll, then the episode through the player; the pause
 * ad; a definition picked, also after the film has ended; the next episode; an episode whose source
 * is gone; the cast button after full screen and back; a film resolved through its site, and replayed
 * at its end; an episode picked for download, saved and played offline.
 */
public class TVParticularsPlayTest extends ScreensTestBase {

    private TVParticularsActivity activity;
    private MySuperPlayerView player;

    /**
     * Opens the video's detail screen from the app's start, tapping the video on the home: its row
     * (2: 热播剧集, 山海长歌 1001 ... 夜航 1003; 3: 院线电影, 北方的雪 2001 ...) and place in it (the
     * phone is on Wi-Fi, so no mobile-data caution stops the play).
     */
    private void open(int section, int video) throws Exception {
        MainActivity home = open(MainActivity.class, main);
        tap(((RecyclerView) homeRow(home, section).findViewById(R.id.rcl_vertical)).getChildAt(video).findViewById(R.id.iv_cover));
        activity = open(TVParticularsActivity.class, nextStarted());
        player = activity.findViewById(R.id.superVodPlayerView);
    }

    /** The backend's episodes taken for a minute long, so that the user touches the player while the episode plays. */
    private static void minuteLongEpisodes() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * Lets the phone's clock run on, 100 ms at a time (with the server answering in real time), until done holds;
     * it times out once both 60 s of the clock and 60 s of real time have passed.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 600 || System.currentTimeMillis() < end);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The player's bars, shown as the user shows them: once those the player showed by itself have gone (the detail
     * hides them 3 s after the episode starts, the player 5 s after they show), a touch on the video, which its
     * controller takes for a single tap once no second one follows.
     */
    private static void showBars(View controller) throws InterruptedException {
        View bars = controller.findViewById(R.id.layout_bottom);
        // the clock runs 100 ms a turn: under load a turn of await's own 10 ms steps left the 5 s timer unreached
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !bars.isShown();
        });
        touchVideo(controller);
        assertTrue(bars.isShown());
    }

    /** A finger's touch on the video, at the middle of the part of it the window shows. */
    private static void touchVideo(View controller) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(controller.getGlobalVisibleRect(seen));
        long now = android.os.SystemClock.uptimeMillis();
        View root = controller.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** Goes to full screen as the user does: a touch on the video shows its bars, then 全屏; then the full-screen bars. */
    private void fullScreen() throws InterruptedException {
        showBars(player.mMyTCVodControllerSmall);
        tap(player.mMyTCVodControllerSmall.findViewById(R.id.iv_fullscreen));
        showBars(player.mMyControllerlarge);
    }

    /**
     * Plays the first episode to past its pre-roll (a picture, shown for 15 s); it plays on while the user touches the
     * player.
     */
    private void playPastThePreRoll() throws Exception {
        minuteLongEpisodes();
        open(2, 0);
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        waitFor(() -> shownTexts(slot).contains("AD"));
        waitFor(() -> slot.getChildCount() == 0);
        tapHintAway(activity);
    }

    @Test
    public void anEpisodePlaysAfterItsPreRoll() throws Exception {
        open(2, 0);
        assertEquals("1", sent("news/tv/multiDetail").get("playlink_num"));
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        await(() -> shownTexts(slot).contains("AD"));
        assertFalse(player.isPlaying());

        // a picture pre-roll counts down its 15 s, then closes itself and the episode plays
        assertTrue(shownTexts(activity.findViewById(R.id.timer)).contains("关闭"));
        waitFor(() -> slot.getChildCount() == 0);
        assertTrue(player.isPlaying());
        assertTrue(player.videoURL, player.videoURL.endsWith("placeholder.mp4?pl_id=1001_1&def=high"));
        Map<String, String> played = sent("news/playlog/report");
        assertEquals("1001_1", played.get("pl_id"));
        assertEquals("1", played.get("status"));
    }

    @Test
    public void anEpisodePlaysOnceItsRewardVideoPreRollIsClosed() throws Exception {
        // 云上的小镇's pre-roll is a reward video, shown over the screen after a second's hint
        open(2, 1);
        ViewGroup screen = activity.findViewById(android.R.id.content);
        waitFor(() -> shownTexts(screen).contains("GDT placeholder ad"));
        assertFalse(player.isPlaying());

        // its × closes it, and the episode plays
        ViewGroup ad = (ViewGroup) screen.getChildAt(screen.getChildCount() - 1);
        tap(ad.getChildAt(1));
        waitFor(player::isPlaying);
        assertTrue(player.videoURL, player.videoURL.endsWith("placeholder.mp4?pl_id=1002_1&def=high"));
    }

    @Test
    public void pausingShowsThePauseAd() throws Exception {
        playPastThePreRoll();
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        showBars(player.mMyTCVodControllerSmall);
        tap(player.mMyTCVodControllerSmall.findViewById(R.id.iv_pause));
        assertFalse(player.isPlaying());
        await(() -> shownTexts(slot).contains("AD"));
    }

    @Test
    public void aDefinitionPickedInFullScreenPlaysItsAddress() throws Exception {
        playPastThePreRoll();
        fullScreen();
        tap(player.mMyControllerlarge.findViewById(R.id.tv_quality));
        tap(row(player.mMyControllerlarge.findViewById(R.id.wrl_rate_list), 1));
        assertTrue(player.videoURL, player.videoURL.endsWith("placeholder.mp4?pl_id=1001_1&def=super"));
        waitFor(player::isPlaying);
        assertEquals("超清", com.video.lizhi.utils.PreferenceHelper.ins().getStringShareData("VideoDef", null));
    }

    /** A finger's touch on the slider's track near its right end, which moves it to its last step. */
    private static void slideToTheEnd(SeekBar slider) {
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float x = at[0] + slider.getWidth() - 1, y = at[1] + slider.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = slider.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theDanmakuSettingsMoveAndComeBackToTheirDefaults() throws Exception {
        playPastThePreRoll();
        fullScreen();
        tap(player.mMyControllerlarge.findViewById(R.id.img_setting));
        View settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] sliders = {R.id.sk_touming, R.id.sk_line, R.id.sk_size, R.id.sk_speed};
        int[] values = {R.id.tv_touming, R.id.tv_line, R.id.tv_size, R.id.tv_speed};
        for (int i = 0; i < sliders.length; i++) {
            // each value beside its slider, on its right
            int[] slider = new int[2], value = new int[2];
            settings.findViewById(sliders[i]).getLocationInWindow(slider);
            settings.findViewById(values[i]).getLocationInWindow(value);
            assertTrue(value[0] >= slider[0] + settings.findViewById(sliders[i]).getWidth()
                    && Math.abs(value[1] - slider[1]) < settings.findViewById(sliders[i]).getHeight());
            slideToTheEnd(settings.findViewById(sliders[i]));
        }
        assertEquals("100%\n11行\n特大\n极快\n恢复默认\n", shownTexts(settings));
        tap(settings.findViewById(R.id.tv_moren));
        assertEquals("0%\n5行\n标准\n正常\n恢复默认\n", shownTexts(settings));
        // the player keeps them: closed with the back key and opened again, the settings start from them
        settings.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        settings.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(settings.isShown());
        tap(player.mMyControllerlarge.findViewById(R.id.img_setting));
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(again != settings);
        int[] defaults = {0, 0, 1, 2};
        for (int i = 0; i < sliders.length; i++) {
            assertEquals(defaults[i], ((SeekBar) again.findViewById(sliders[i])).getProgress());
        }
    }

    @Test
    public void aDefinitionPickedAfterTheFilmEndedIsResolvedAndPlayed() throws Exception {
        // 山海长歌：归途, a film of a second in 山海长歌's series, resolved through its site, ends in the small player,
        // where the page hands on to the series' first, 1001, and lets its play go (each hand-on looked at once, as it comes)
        BooleanSupplier handedOn = () -> { Intent next = nextStarted(); return next != null && "1001".equals(next.getStringExtra("news_id")); };
        open(3, 1);
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        waitFor(() -> slot.getChildCount() == 0 && player.isPlaying());
        tapHintAway(activity);
        waitFor(handedOn);
        // then 全屏 and 超清: it plays in full screen to its end, where the page hands on again
        fullScreen();
        tap(player.mMyControllerlarge.findViewById(R.id.tv_quality));
        tap(row(player.mMyControllerlarge.findViewById(R.id.wrl_rate_list), 1));
        assertEquals("超清", sent("news/cpplay/getPlayData").get("format"));
        waitFor(() -> player.videoURL.endsWith("placeholder.mp4?pl_id=2002_1&def=super"));
        waitFor(handedOn);
        // 高清 picked after that end, whose hand-on drops a pick made before it (its request, its play)
        showBars(player.mMyControllerlarge);
        tap(player.mMyControllerlarge.findViewById(R.id.tv_quality));
        tap(row(player.mMyControllerlarge.findViewById(R.id.wrl_rate_list), 0));
        assertEquals("高清", sent("news/cpplay/getPlayData").get("format"));
        waitFor(() -> player.videoURL.endsWith("placeholder.mp4?pl_id=2002_1&def=high"));
    }

    @Test
    public void theNextEpisodeIsAskedForAndTheOneLeftIsReported() throws Exception {
        playPastThePreRoll();
        assertEquals("1", sent("news/tv/multiDetail").get("playlink_num"));
        assertEquals("1", sent("news/playlog/report").get("status"));
        fullScreen();
        tap(player.mMyControllerlarge.findViewById(R.id.iv_next_set));
        assertEquals("2", sent("news/tv/multiDetail").get("playlink_num"));
        assertEquals("1001_1", sent("news/playlog/reportend", "type", "2").get("mpl_id"));
    }

    @Test
    public void anEpisodeThatEndsInTheSmallPlayerGoesOnToTheNext() throws Exception {
        // 山海长歌's first episode, a second long, plays after its pre-roll to its end in the small player
        open(2, 0);
        assertEquals("1", sent("news/tv/multiDetail").get("playlink_num"));
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        waitFor(() -> slot.getChildCount() == 0 && player.isPlaying());
        // the second is asked for, the first reported as left, and the second plays after its own pre-roll
        assertEquals("2", sent("news/tv/multiDetail").get("playlink_num"));
        assertEquals("1001_1", sent("news/playlog/reportend", "type", "2").get("mpl_id"));
        waitFor(() -> player.videoURL.endsWith("placeholder.mp4?pl_id=1001_2&def=high") && player.isPlaying());
        assertEquals(MySuperPlayerView.PLAYMODE_WINDOW, player.getPlayMode());
        // the episodes' list marks the second as playing: its number gives way to the play sign
        RecyclerView episodes = activity.findViewById(R.id.rv_pitch);
        assertEquals("1\n", shownTexts(row(episodes, 0)));
        assertEquals("", shownTexts(row(episodes, 1)));
    }

    @Test
    public void anEpisodeGoneAtItsSourceShowsThePlayErrorAndIsReported() throws Exception {
        open(2, 2);
        assertEquals("1", sent("news/tv/multiDetail").get("playlink_num"));
        // the first episode's reply is in (its pre-roll shows) before the user picks another
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        await(() -> shownTexts(slot).contains("AD"));
        tapHintAway(activity);
        tap(row(activity.findViewById(R.id.rv_pitch), 4));
        assertEquals("5", sent("news/tv/multiDetail").get("playlink_num"));
        waitFor(() -> shownTexts(player).contains("视频播放失败"));
        // the episode's pre-roll shows over the player until it closes itself
        waitFor(() -> slot.getChildCount() == 0);

        // trying again reports the play that failed, and asks for the episode again
        tap(player.mMyTCVodControllerSmall.findViewById(R.id.bt_error));
        assertEquals("2", sent("news/playlog/report", "pl_id", "1003_5").get("status"));
        assertEquals("5", sent("news/tv/multiDetail").get("playlink_num"));
    }

    @Test
    public void theCastButtonOpensTheDevicePicker() throws Exception {
        playPastThePreRoll();
        // after full screen and back (返回), the small player's controls are in the window again
        fullScreen();
        tap(player.mMyControllerlarge.findViewById(R.id.iv_back));
        showBars(player.mMyTCVodControllerSmall);
        tap(player.mMyTCVodControllerSmall.findViewById(R.id.iv_tv_ic_white));
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker instanceof com.video.lizhi.utils.views.popup.TVProjectionScreen && picker.isShowing());
    }

    @Test
    public void aVideoOfASiteIsResolvedAndPlayed() throws Exception {
        // the film plays on while the user goes to full screen and picks another definition, to its end
        minuteLongEpisodes();
        open(3, 0);
        // the answer of the film's site is handed to the server, which reads its sections out of it
        Map<String, String> site = sent("parse/index/parseHost");
        assertTrue(site.get("data"), site.get("data").contains("sections"));
        ViewGroup slot = activity.findViewById(R.id.rl_Ad_video);
        waitFor(() -> slot.getChildCount() == 0 && player.isPlaying());
        assertTrue(player.videoURL, player.videoURL.endsWith("placeholder.mp4?pl_id=2001_1&def=high"));

        // another definition is resolved again, from the film's data in it (getPlayData)
        tapHintAway(activity);
        fullScreen();
        tap(player.mMyControllerlarge.findViewById(R.id.tv_quality));
        tap(row(player.mMyControllerlarge.findViewById(R.id.wrl_rate_list), 1));
        assertEquals("超清", sent("news/cpplay/getPlayData").get("format"));
        waitFor(() -> player.videoURL.endsWith("placeholder.mp4?pl_id=2001_1&def=super") && player.isPlaying());

        // played to its end in full screen, the film offers 重播 in the window, and plays again from its start
        waitFor(activity.findViewById(R.id.share_play_finally)::isShown);
        // the ad loaded over the player at the end: its × in the window, once its countdown allows it, closes it
        View close = activity.findViewById(R.id.close_ad);
        waitFor(close::isShown);
        tap(close);
        assertTrue(slot.getChildCount() == 0 && !close.isShown() && !activity.findViewById(R.id.timer).isShown());
        assertTrue(activity.findViewById(R.id.share_play_finally).isShown());
        tap(activity.findViewById(R.id.rebroad));
        waitFor(() -> player.isPlaying() && player.getProgress() < 5);
    }

    @Test
    public void anEpisodePickedForDownloadIsSavedAndPlaysOffline() throws Exception {
        // from the main screen the app's start opened, which keeps the downloads' state
        open(2, 0);
        tapHintAway(activity);
        // 缓存: its word takes the tap as its box does
        await(() -> activity.findViewById(R.id.txt_huancun) != null);
        tap(activity.findViewById(R.id.txt_huancun));
        // the phone asks for storage, and the user allows it
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        // the episodes to pick from, then the definitions of the one picked
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView episodes = picker.findViewById(R.id.wrcl_root);
        await(() -> episodes.getAdapter() != null);
        // the picker takes no tap within 300 ms (by the phone's real clock) of the one that opened it
        Thread.sleep(300);
        tap(row(episodes, 0));
        assertEquals("1", sent("news/tv/multiDownload").get("playlink_num"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != picker);
        tap(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wrcl_root), 0));

        // 查看缓存: on the phone's Wi-Fi the one picked starts by itself as the picker closes, and is saved
        tap(picker.findViewById(R.id.rl_bom));
        await(() -> DLUtils.ins().getDownLoadInfo().get(0).getStatus() == 3);

        // the downloads page 查看缓存 opened: the show's saved episodes, and one played off the phone
        Intent cache = nextStarted();
        while (!cache.getComponent().getClassName().equals(DownloadTestActivity.class.getName())) {
            cache = nextStarted();
        }
        DownloadTestActivity downloads = open(DownloadTestActivity.class, cache);
        RecyclerView saved = downloads.findViewById(R.id.rv_community);
        await(() -> saved.getAdapter().getItemCount() == 2);
        // 编辑 enters the edit mode, which offers 取消
        tap(downloads.findViewById(R.id.his_edit));
        assertEquals("取消", ((TextView) downloads.findViewById(R.id.his_edit)).getText().toString());
        tap(downloads.findViewById(R.id.his_edit));
        tap(row(saved, 1).findViewById(R.id.ll));
        Intent show = nextStarted();
        while (!show.getComponent().getClassName().equals(DownloadDateTestActivity.class.getName())) {
            show = nextStarted();
        }
        RecyclerView list = open(DownloadDateTestActivity.class, show).findViewById(R.id.rv_community);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(row(list, 1));
        Intent play = nextStarted();
        MySuperPlayerView offline = open(FullScreenM3U8Activity.class, play).findViewById(R.id.location_view);
        waitFor(offline::isPlaying);
        assertTrue(offline.videoURL, offline.videoURL.endsWith("local.m3u8") && new File(offline.videoURL).exists());
    }

    @Test
    public void multiSelectIsConfirmedInAShowsDownloadPicker() throws Exception {
        // 北方的雪, an album: its list is in before 缓存 is tapped
        open(3, 0);
        tapHintAway(activity);
        RecyclerView album = activity.findViewById(R.id.rv_pitch);
        await(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 1);
        await(() -> activity.findViewById(R.id.txt_huancun) != null);
        tap(activity.findViewById(R.id.txt_huancun));
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        // the show's episodes are a list: 多选 offers 确定, which leaves the choosing
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView episodes = picker.findViewById(R.id.wrcl_root);
        await(() -> episodes.getAdapter() != null);
        tap(picker.findViewById(R.id.tv_select_multi));
        tap(picker.findViewById(R.id.ll_confirm));
        assertEquals("多选", ((TextView) picker.findViewById(R.id.tv_select_multi)).getText().toString());
        assertFalse(picker.findViewById(R.id.ll_confirm).isShown());
    }
}
