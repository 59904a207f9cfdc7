package com.video.lizhi.future.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import com.video.lizhi.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed: its tabs (columns), search hint and the first column's sections come from the server. */
public class VideoFragmentTest extends ScreensTestBase {

    @Test
    public void theTabsAreTheServersColumns() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        View screen = home.getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("电视剧") && shadowOf(screen).innerText().contains("电影")
                && shadowOf(screen).innerText().contains("山海长歌"));
        // the first column loads as it shows, its header tabs and section rows (with their videos) fill the pager
        await(() -> shadowOf(screen).innerText().contains("片库"));
        assertTrue(home.findViewById(R.id.tabs_viewpager).getHeight() > 0);
        // the banner's picture fills its box, and a tap on it opens the video it names
        View banner = ((android.view.ViewGroup) home.findViewById(R.id.vp_title)).getChildAt(0).findViewById(R.id.iv_cover);
        assertTrue(banner.getHeight() > 0);
        tap(banner);
        assertEquals("1001", nextStarted().getStringExtra("news_id"));
        assertTrue(shadowOf(homeRow(home, 1)).innerText().startsWith("猜你喜欢 全4集 星球小队"));
        // under 猜你喜欢, the column's sections, each under its title with its videos side by side; a tap opens one
        assertEquals("1", sent("news/tv/sectionsPageByColumn").get("column_id"));
        assertEquals("热播剧集 全6集 山海长歌 更新至4集 云上的小镇 全5集 夜航", shadowOf(homeRow(home, 2)).innerText());
        View movies = homeRow(home, 3);
        assertEquals("院线电影 正片 北方的雪 正片 山海长歌：归途", shadowOf(movies).innerText());
        tap(((RecyclerView) movies.findViewById(R.id.rcl_vertical)).getChildAt(1).findViewById(R.id.iv_cover));
        assertEquals("2002", nextStarted().getStringExtra("news_id"));
    }
}
