package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.utils.views.dialog.ForumEarnaestDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video-request forum: the asks list, one ask's comments, asking for a video and the user's
 * own asks, each reached from the forum's entry on the 我的 tab.
 */
public class ForumTest extends ScreensTestBase {

    private MainActivity home;

    /** The forum as 求片社区 on the 我的 tab opens it, once the start's menu (menu_list) is in. */
    private ForumActivity forum() throws InterruptedException {
        if (home == null) {
            home = open(MainActivity.class, main);
            await(() -> AppUtils.userMenuList != null);
            TabWidget tabs = home.findViewById(android.R.id.tabs);
            tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        }
        tapMenuEntry(home.findViewById(R.id.user_itims), "求片社区");
        return open(ForumActivity.class, nextStarted());
    }

    /** The screen the forum's + popup opens with its entry (求片, 求片记录). */
    private static Intent entrance(ForumActivity forum, int entry) throws InterruptedException {
        tap(forum.findViewById(R.id.add_popup));
        // taps within 300 ms count as one (FastClickUtil)
        Thread.sleep(400);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return nextStarted();
    }

    @Test
    public void listCommentsAskAndRecord() throws Exception {
        logIn("13800000000");
        ForumEarnestlyActivity ask = open(ForumEarnestlyActivity.class, entrance(forum(), R.id.ll_1));
        ((EditText) ask.findViewById(R.id.video_name)).setText("山海");
        Thread.sleep(400);
        tap(ask.findViewById(R.id.commit));
        assertEquals("山海", sent("asknews/index/submit").get("title"));
        // The backend has videos of that name: they show in a dialog, whose × closes it, and the screen with it.
        await(() -> ShadowDialog.getLatestDialog() instanceof ForumEarnaestDialog);
        android.app.Dialog matches = ShadowDialog.getLatestDialog();
        tap(matches.findViewById(R.id.iv_x));
        assertFalse(matches.isShowing());
        await(ask::isFinishing);

        // The ask is listed for everyone in the forum opened again, and among the user's own.
        ForumActivity forum = forum();
        RecyclerView asks = forum.findViewById(R.id.rv_community);
        await(() -> asks.getAdapter() != null && asks.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) row(asks, 0).findViewById(R.id.tv_title)).getText().toString().contains("山海"));
        open(ForumRecordActivity.class, entrance(forum, R.id.ll_2));
        assertTrue(sent("asknews/index/get_ask_record").containsKey("ask_status"));

        // The backend numbers the user 10001, the ask 10002.
        tap(row(asks, 0));
        ForumComentListActivity comments = open(ForumComentListActivity.class, nextStarted());
        assertEquals("10002", sent("asknews/comment/comment_list").get("ask_id"));
        // a reply adds one to the ask's count
        TextView count = comments.findViewById(R.id.tv_comment_num);
        await(() -> count.getText().toString().equals("0"));
        tap(comments.findViewById(R.id.rl_input_touch));
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_pop_input)).setText("求全集");
        tap(input.getContentView().findViewById(R.id.ib_pop_send));
        assertEquals("求全集", sent("asknews/comment/publish").get("content"));
        await(() -> count.getText().toString().equals("1"));

        // An ask read and answered by thousands shows its counts in 万; a reply still counts on.
        reply("asknews/index/get_ask_info", "{\"id\":\"10002\",\"title\":\"山海\",\"type\":\"1\",\"ask_status\":\"1\","
                + "\"can_comment\":\"1\",\"link_type\":\"0\",\"read_count\":\"12000\",\"comment_count\":\"9999\"}");
        tap(row(asks, 0));
        ForumComentListActivity popular = open(ForumComentListActivity.class, nextStarted());
        TextView popularCount = popular.findViewById(R.id.tv_comment_num);
        await(() -> popularCount.getText().toString().equals("9999"));
        assertEquals("1.2万", ((TextView) popular.findViewById(R.id.tv_look)).getText().toString());
        tap(popular.findViewById(R.id.rl_input_touch));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) again.getContentView().findViewById(R.id.et_pop_input)).setText("同求");
        tap(again.getContentView().findViewById(R.id.ib_pop_send));
        assertEquals("同求", sent("asknews/comment/publish").get("content"));
        await(() -> popularCount.getText().toString().equals("1万"));
    }
}
