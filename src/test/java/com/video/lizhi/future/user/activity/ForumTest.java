package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video-request forum: the asks list, one ask's comments, asking for a video and the user's
 * own asks.
 */
public class ForumTest extends ScreensTestBase {

    @Test
    public void listCommentsAskAndRecord() throws Exception {
        logIn("13800000000");
        ForumEarnestlyActivity ask = open(ForumEarnestlyActivity.class, new Intent());
        ((EditText) ask.findViewById(R.id.video_name)).setText("山海");
        tap(ask.findViewById(R.id.commit));
        assertEquals("山海", sent("asknews/index/submit").get("title"));
        // The backend has videos of that name: they show in a dialog, and the screen closes with it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        await(ask::isFinishing);

        // The ask is listed for everyone and among the user's own.
        ForumActivity forum = open(ForumActivity.class, new Intent());
        sent("asknews/community/index");
        androidx.recyclerview.widget.RecyclerView asks = forum.findViewById(R.id.rv_community);
        await(() -> asks.getAdapter() != null && asks.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) row(asks, 0).findViewById(R.id.tv_title)).getText().toString().contains("山海"));
        open(ForumRecordActivity.class, new Intent());
        assertTrue(sent("asknews/index/get_ask_record").containsKey("ask_status"));

        // The backend numbers the user 10001, the ask 10002.
        ForumComentListActivity comments = open(ForumComentListActivity.class, new Intent().putExtra("id", "10002"));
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
    }
}
