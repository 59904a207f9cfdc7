package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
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
        open(ForumActivity.class, new Intent());
        sent("asknews/community/index");
        open(ForumRecordActivity.class, new Intent());
        assertTrue(sent("asknews/index/get_ask_record").containsKey("ask_status"));

        // The backend numbers the user 10001, the ask 10002.
        open(ForumComentListActivity.class, new Intent().putExtra("id", "10002"));
        assertEquals("10002", sent("asknews/comment/comment_list").get("ask_id"));
    }
}
