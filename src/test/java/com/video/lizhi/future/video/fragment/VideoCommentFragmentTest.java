package com.video.lizhi.future.video.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Comments: a comment sent on a video is listed at once, and the video's list from the server holds it. */
public class VideoCommentFragmentTest extends ScreensTestBase {

    private static View show(VideoCommentFragment comments) {
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        return detail.getWindow().getDecorView();
    }

    @Test
    public void aSentCommentIsListedForTheVideo() throws Exception {
        logIn("13800000001");
        VideoCommentFragment comments = VideoCommentFragment.newInstance("1001");
        View screen = show(comments);
        await(() -> shadowOf(screen).innerText().contains("暂无评论"));

        comments.openCommentInput();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.et_pop_input)).setText("这一集真好看");
        tap(input.findViewById(R.id.ib_pop_send));
        await(() -> shadowOf(screen).innerText().contains("这一集真好看"));

        View again = show(VideoCommentFragment.newInstance("1001"));
        await(() -> shadowOf(again).innerText().contains("这一集真好看"));
    }
}
