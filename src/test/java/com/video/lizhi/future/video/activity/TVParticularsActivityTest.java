package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.dialog.GameDownDialog;
import com.tencent.smtt.sdk.WebView;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.utils.views.popup.GameWallWebPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail and play screen: the video's detail and episodes; collecting it, its calendar reminder
 * (trace-up) and a sent danmaku are kept by the server; the danmaku switch offers what a tap on it does;
 * its category lists open their top lists; its game wall takes its page's calls and reloads on a login
 * while shown; the play address is asked with the signer's time (playing it: TVParticularsPlayTest).
 */
public class TVParticularsActivityTest extends ScreensTestBase {

    private MainActivity home;
    /** Whether the phone opened a detail already: the first shows a hint over the screen, which the user taps away. */
    private boolean hintSeen;

    /** 山海长歌, the first video of the home's 热播剧集 row, opened from the app's start as the user taps it. */
    private TVParticularsActivity detail() throws Exception {
        if (home == null) {
            home = open(MainActivity.class, main);
        }
        tap(((RecyclerView) homeRow(home, 2).findViewById(R.id.rcl_vertical)).getChildAt(0).findViewById(R.id.iv_cover));
        TVParticularsActivity activity = open(TVParticularsActivity.class, nextStarted());
        shows(activity.getWindow().getDecorView(), "全6集");
        if (!hintSeen) {
            tapHintAway(activity);
            hintSeen = true;
        }
        return activity;
    }

    private static int collectIcon(TVParticularsActivity activity) {
        return shadowOf(activity.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theDetailAndEpisodesAreShown() throws Exception {
        TVParticularsActivity activity = detail();
        View head = (View) activity.findViewById(R.id.rv_pitch).getParent();
        assertEquals("山海长歌", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
        View sixth = row(activity.findViewById(R.id.rv_pitch), 5);
        assertEquals("6", ((TextView) sixth.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void aVarietyShowsItsPastEpisodesThoughTheyHaveNoDate() throws Exception {
        // 一起去露营, the last of the home's 猜你喜欢 row (by score): its episodes have no online_time
        home = open(MainActivity.class, main);
        RecyclerView guesses = homeRow(home, 1).findViewById(R.id.rcl_vertical);
        tap(row(guesses, guesses.getAdapter().getItemCount() - 1).findViewById(R.id.iv_cover));
        TVParticularsActivity activity = open(TVParticularsActivity.class, nextStarted());
        shows(activity.getWindow().getDecorView(), "一起去露营 第1集");
        View first = row(activity.findViewById(R.id.rv_pitch), 0);
        assertEquals("", ((TextView) first.findViewById(R.id.tv_data)).getText().toString());
    }

    @Test
    public void theListAdShowsInTheRelatedListAndIsReported() throws Exception {
        TVParticularsActivity activity = detail();
        // the related list under the detail's head, whose first row the server's list ad (type 2) takes once its first page is in
        // the detail's other own ads (top, floating bar) are asked too
        sent("adver/custom/detail", "type", "2");
        RecyclerView related = activity.findViewById(R.id.rv_community);
        // the user scrolls down to it
        await(() -> {
            related.scrollBy(0, 20);
            return related.findViewHolderForAdapterPosition(1) != null && related.findViewHolderForAdapterPosition(1).itemView.isShown();
        });
        View ad = related.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shownTexts(ad), shownTexts(ad).matches("(?s)广告\\s+新剧预约\\s+"));
        assertTrue(ad.findViewById(R.id.iv_cover).getHeight() > 0);
        // and the server hears it was shown
        assertEquals("1", sent("adver/custom/report", "ad_id", "802").get("event_type"));
    }

    @Test
    public void theRelatedListAsksItsNextPageAtItsEnd() throws Exception {
        TVParticularsActivity activity = detail();
        assertEquals("1", sent("news/tv/detailHjRecommendList").get("page"));
        RecyclerView related = activity.findViewById(R.id.rv_community);
        // the user scrolls down to the list's end
        await(() -> {
            related.scrollBy(0, 40);
            return sentCount("news/tv/detailHjRecommendList") > 1;
        });
        assertEquals("2", sent("news/tv/detailHjRecommendList").get("page"));
    }

    @Test
    public void thePlayAddressIsAskedWithTheSignersTime() throws Exception {
        // the signer the main screen starts (its Flutter module) signs the request time
        detail();
        Map<String, String> asked = sent("news/tv/multiDetail");
        assertEquals("1001", asked.get("news_id"));
        // no Dart VM here, so no sign: the request goes with its time alone
        assertTrue(asked.containsKey("retime") && !asked.containsKey("signKey"));
    }

    @Test
    public void aCollectedVideoStaysCollected() throws Exception {
        logIn("13800000002");
        TVParticularsActivity activity = detail();
        tap(activity.findViewById(R.id.txt_shoucang));
        await(() -> collectIcon(activity) == R.drawable.video_collet);

        TVParticularsActivity again = detail();
        assertEquals(R.drawable.video_collet, collectIcon(again));
    }

    @Test
    public void aReminderSetOnTheVideoStaysSet() throws Exception {
        logIn("13800000003");
        TVParticularsActivity activity = detail();
        TextView reminder = activity.findViewById(R.id.zhuigeng_text);
        tap(activity.findViewById(R.id.zhuigeng));
        await(() -> "已追".contentEquals(reminder.getText()));

        TVParticularsActivity again = detail();
        assertEquals("已追", ((TextView) again.findViewById(R.id.zhuigeng_text)).getText().toString());
    }

    @Test
    public void aSentDanmakuIsKeptForTheEpisode() throws Exception {
        logIn("13800000004");
        TVParticularsActivity activity = detail();
        // 发弹幕, beside the danmaku switch once the video's danmaku are on
        View send = activity.findViewById(R.id.tv_danmu_send);
        await(send::isShown);
        tap(send);
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.et_pop_input)).setText("前方高能");
        tap(input.findViewById(R.id.ib_pop_send));
        await(() -> ((EditText) input.findViewById(R.id.et_pop_input)).getText().length() == 0);
        // the episode the player is on
        String episode = sent("bulletscreen/bulletscreen/publish").get("playlink_num");

        AtomicReference<String> list = new AtomicReference<>();
        API_TV.ins().getDanmuList("test", "1001", episode, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int code, String msg, int type, boolean cache) {
                list.set(code + " " + content);
                return false;
            }
        });
        await(() -> list.get() != null);
        assertTrue(list.get(), list.get().startsWith("200 ") && list.get().contains("前方高能"));
    }

    @Test
    public void theDanmakuSwitchSaysWhatItsTapDoes() throws Exception {
        View head = (View) detail().findViewById(R.id.rv_pitch).getParent();
        View on = head.findViewById(R.id.ll_danmu_on);
        View off = head.findViewById(R.id.ll_danmu_off);
        // the video's danmaku are on (is_open_danmu): only the switch that turns them off shows, beside 发弹幕
        await(() -> (shownTexts(on) + shownTexts(off)).equals("关弹幕\n发弹幕\n"));
        tap(head.findViewById(R.id.img_danmu_on));
        assertEquals("开弹幕\n", shownTexts(on) + shownTexts(off));
        tap(off);
        assertEquals("关弹幕\n发弹幕\n", shownTexts(on) + shownTexts(off));
    }

    @Test
    public void aCategoryListOfTheVideoOpensItsTopList() throws Exception {
        TVParticularsActivity activity = detail();
        ViewGroup lists = activity.findViewById(R.id.rv_sign);
        shows(lists, "古装榜NO.1");
        // the list's name is the tap area
        assertTrue(lists.getChildAt(0).findViewById(R.id.ll_jump).getHeight() > 0);
        tap(lists.getChildAt(0).findViewById(R.id.ll_jump));

        Intent topList = shadowOf(activity).getNextStartedActivity();
        VideoToplistActivity screen = Robolectric.buildActivity(VideoToplistActivity.class, topList).setup().get();
        shows(screen.findViewById(R.id.rv_community), "山海长歌：归途");
    }

    @Test
    public void aVideoTappedInItsSeriesIsMarkedAsTheOneShown() throws Exception {
        TVParticularsActivity activity = detail();
        RecyclerView rows = activity.findViewById(R.id.rv_series);
        // the list ad, the series 山海, the cast
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        RecyclerView series = row(rows, 1).findViewById(R.id.rcl_vertical);
        // 山海长歌, shown, then 山海长歌：归途
        tap(row(series, 1).findViewById(R.id.rel));

        await(() -> seriesNameColour(activity, 1) == 0xFF557CE7 && seriesNameColour(activity, 0) != 0xFF557CE7);
    }

    @Test
    public void theGameWallPopupTakesItsPagesCallsAndReloadsOnLoginsWhileShown() throws Exception {
        TVParticularsActivity activity = detail();
        // the game wall, as the detail shows it when the video has one (is_show_game_score_wall)
        GameWallWebPopup closed = new GameWallWebPopup(activity, 0, "1001");
        closed.show(activity.findViewById(R.id.vp_root));
        // the page's 下载 of a game not installed
        fromPage(closed.getContentView().findViewById(R.id.web_view), "downLoadGame", lizhi.url + "media/placeholder.apk", "com.video.lizhi.game");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameDownDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        // the user closes it (Back) and opens it again (the detail's game button)
        View root = closed.getContentView().getRootView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(closed.isShowing());
        GameWallWebPopup wall = new GameWallWebPopup(activity, 0, "1001");
        wall.show(activity.findViewById(R.id.vp_root));

        // a login reloads the page shown, and the closed one no more
        logIn("13800000005");
        await(() -> reloads(wall) == 1);
        assertEquals(0, reloads(closed));
    }

    private static int reloads(GameWallWebPopup wall) {
        WebView page = wall.getContentView().findViewById(R.id.web_view);
        return shadowOf((android.webkit.WebView) page.getView()).getReloadInvocations();
    }

    /** The colour of the name of the series row's entry at position, 0 while it is not laid out. */
    private static int seriesNameColour(TVParticularsActivity activity, int position) {
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(R.id.rv_series)).findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder entry = row == null ? null : ((RecyclerView) row.itemView.findViewById(R.id.rcl_vertical)).findViewHolderForAdapterPosition(position);
        return entry == null ? 0 : ((TextView) entry.itemView.findViewById(R.id.series_name)).getCurrentTextColor();
    }

    /** Waits until the texts under view hold text. */
    private static void shows(View view, String text) throws InterruptedException {
        try {
            await(() -> shownTexts(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + shownTexts(view));
        }
    }
}
