package com.video.lizhi.future.video.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The home feed: its tabs (columns) and search hint come from the server. */
public class VideoFragmentTest extends ScreensTestBase {

    @Test
    public void theTabsAreTheServersColumns() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        View screen = home.getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("电视剧") && shadowOf(screen).innerText().contains("电影")
                && shadowOf(screen).innerText().contains("山海长歌"));
    }
}
