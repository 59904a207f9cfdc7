package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.lizhi.LizhiServer;

import static com.video.lizhi.future.main.ScreensTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a video from its share board: the link can be copied, and a share to QQ goes through the
 * share stand-in, which reaches no platform, so the user hears it failed and the board closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomShareBoardTest {

    @Test
    public void theBoardCopiesTheLinkAndTellsTheResultOfAShare() throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ShareInfo info = new ShareInfo();
            info.setNews_id("7");
            info.setShare_title("剧名");
            info.setShare_image("http://127.0.0.1/cover/7.jpg");
            info.setShare_url("http://127.0.0.1/share/7");
            AppUtils.shareVideoInfo(activity, info, false, null);
            PopupWindow board = shadowOf(activity.getApplication()).getLatestPopupWindow();
            assertTrue(board.isShowing());

            tap(board.getContentView().findViewById(R.id.rl_lianjie));
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("http://127.0.0.1/share/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            tap(board.getContentView().findViewById(R.id.rl_qq));
            shadowOf(Looper.getMainLooper()).idle();
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast);
            assertEquals(activity.getString(R.string.share_failed), toast.getText().toString());
            assertFalse(board.isShowing());
        } finally {
            lizhi.stop();
        }
    }
}
