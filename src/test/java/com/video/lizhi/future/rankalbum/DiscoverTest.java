package com.video.lizhi.future.rankalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.rankalbum.fragment.RankListFragment;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;

/**
 * Discover: the albums and the rank lists (one page per rank the server names); an album's
 * detail lists its videos, a new-style album shows in its own title.
 */
public class DiscoverTest extends ScreensTestBase {

    @Test
    public void rankListsAlbumsAndAlbumDetail() throws Exception {
        // the main screen keeps the server's city level (common/get_city_sort): not "1", so albums show
        reply("common/get_city_sort", "{\"city_sort\":\"2\",\"enable_push\":\"1\"}");
        MainActivity activity = open(MainActivity.class, main);
        sent("common/get_city_sort");
        await(() -> "2".equals(PreferenceHelper.ins().getStringShareData("city_sort", null)));
        tap(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(2));
        View discover = activity.getSupportFragmentManager().findFragmentByTag("发现").getView();
        assertEquals("1", sent("news/special/index").get("page"));
        sent("news/ranking/bar");
        // The backend's first rank is "hot": its page asks for that list.
        assertEquals("hot", sent("news/ranking/searchRankingHj").get("type"));
        await(() -> shadowOf(discover).innerText().contains("山海系列全收录") && shadowOf(discover).innerText().contains("热播榜"));
        // one page a rank the server names (热播榜, 高分榜), the names asked for once
        RankListFragment rankList = (RankListFragment) activity.getSupportFragmentManager().findFragmentByTag("发现").getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof RankListFragment).findFirst().get();
        ViewPager ranks = rankList.getView().findViewById(R.id.tabs_viewpager);
        await(() -> ranks.getAdapter() != null);
        assertEquals(2, ranks.getAdapter().getCount());
        assertEquals(1, sentCount("news/ranking/bar"));

        // the albums' rows: 高分片单 the old-style page, 山海系列全收录 the new-style one
        RecyclerView albums = discover.findViewById(R.id.rv_community);
        tap(row(albums, 1));
        AlbumDetailActivity album = open(AlbumDetailActivity.class, nextStarted());
        assertEquals("62", sent("news/special/detail").get("special_id"));
        await(() -> "高分片单".contentEquals(((TextView) album.findViewById(R.id.title)).getText()));
        RecyclerView videos = album.findViewById(R.id.rv_community);
        await(() -> videos.getAdapter().getItemCount() >= 3);

        // the new-style page: one row a section of the album, each with its videos
        tap(row(albums, 0));
        AllBumNewActivity newAlbum = open(AllBumNewActivity.class, nextStarted());
        assertEquals("61", sent("news/special/newdetail").get("special_id"));
        await(() -> "山海系列全收录".contentEquals(((TextView) newAlbum.findViewById(R.id.tv_title)).getText()));
        RecyclerView sections = newAlbum.findViewById(R.id.rv_community);
        await(() -> sections.getAdapter().getItemCount() >= 2);
        String shown = shadowOf(row(sections, 0)).innerText() + shadowOf(row(sections, 1)).innerText();
        assertTrue(shown, shown.contains("剧集") && shown.contains("山海长歌") && shown.contains("山海长歌：归途"));
    }
}
