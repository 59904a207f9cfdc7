package com.video.lizhi.future.video.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.future.main.ScreensTestBase;

import com.video.lizhi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed: its tabs (columns), search hint and the first column's rows come from the server. */
public class VideoFragmentTest extends ScreensTestBase {

    @Test
    public void theTabsAreTheServersColumns() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        View screen = home.getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("电视剧") && shadowOf(screen).innerText().contains("电影")
                && shadowOf(screen).innerText().contains("山海长歌"));
        // the first column loads as it shows, and its section rows (with their videos) fill the pager
        await(() -> shadowOf(screen).innerText().contains("猜你喜欢") && shadowOf(screen).innerText().contains("星球小队"));
        assertTrue(home.findViewById(R.id.tabs_viewpager).getHeight() > 0);
    }
}
