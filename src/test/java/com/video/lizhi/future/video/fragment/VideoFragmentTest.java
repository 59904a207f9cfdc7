package com.video.lizhi.future.video.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.future.main.ScreensTestBase;

import com.video.lizhi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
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
        // the banner's picture fills its box, and a tap on it opens the video it names
        View banner = ((android.view.ViewGroup) home.findViewById(R.id.vp_title)).getChildAt(0).findViewById(R.id.iv_cover);
        assertTrue(banner.getHeight() > 0);
        tap(banner);
        assertEquals("1001", nextStarted().getStringExtra("news_id"));
    }
}
