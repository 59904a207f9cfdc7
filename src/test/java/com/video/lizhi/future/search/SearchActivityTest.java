package com.video.lizhi.future.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.utils.PreferenceHelper;

import android.widget.TextView;

import org.junit.Test;

/**
 * Search: the hot words show first; a search goes to the front of the local history and its
 * results come in one page per type; back returns to the hot words.
 */
public class SearchActivityTest extends ScreensTestBase {

    /** The home's search box tapped, once the home column's search word is in it. */
    private SearchActivity search() throws InterruptedException {
        MainActivity activity = open(MainActivity.class, main);
        TextView box = activity.findViewById(R.id.search_title);
        await(() -> "山海长歌".contentEquals(box.getText()));
        tap(activity.findViewById(R.id.search_rel));
        return open(SearchActivity.class, nextStarted());
    }

    @Test
    public void hotWordsHistoryAndResultsByType() throws Exception {
        reply("search/hot_words", "[{\"id\":\"1\",\"title\":\"热搜\",\"word_list\":[{\"title\":\"大话西游\"}]}]");
        reply("search/keyword", "{\"search_list\":[{\"name\":\"综合\",\"news_type\":\"0\",\"list\":[{\"news_id\":\"2001\",\"title\":\"北方的雪\",\"news_type\":\"11\"}]},{\"name\":\"电视剧\",\"news_type\":\"12\",\"list\":[]}]}");
        SearchActivity search = search();
        sent("search/hot_words");
        ViewPager hot = search.findViewById(R.id.pg_pager);
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1);

        ((EditText) search.findViewById(R.id.et_search)).setText("大话西游");
        tap(search.findViewById(R.id.tv_search));
        assertEquals("大话西游", sent("search/keyword").get("keyword"));
        assertTrue(PreferenceHelper.ins().getStringShareData("video_seeklist", "").startsWith("大话西游☆"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_date).getVisibility());
        ViewPager types = search.findViewById(R.id.tabs_viewpager);
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        // the first type's page lists its results
        await(() -> org.robolectric.Shadows.shadowOf(types).innerText().contains("北方的雪"));

        // An empty box searches the word the screen was opened with: the home column's search_default_text.
        search.onBackPressed();
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_hom).getVisibility());
        reply("search/keyword", "{\"search_list\":[{\"name\":\"综合\",\"news_type\":\"0\",\"list\":[{\"news_id\":\"1001\",\"title\":\"山海长歌\",\"news_type\":\"11\"}]},{\"name\":\"电影\",\"news_type\":\"11\",\"list\":[]}]}");
        tap(search.findViewById(R.id.tv_search));
        assertEquals("山海长歌", sent("search/keyword").get("keyword"));
        // the second search in the same screen shows its own results
        await(() -> org.robolectric.Shadows.shadowOf(types).innerText().contains("山海长歌"));
    }

    @Test
    public void theAllTabListsEveryMatchUnderTheActorAndThoseBesideThem() throws Exception {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.et_search)).setText("林清");
        tap(search.findViewById(R.id.tv_search));
        ViewPager types = search.findViewById(R.id.tabs_viewpager);
        // all, films, series
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        await(() -> search.findViewById(R.id.actor_name) != null);
        assertEquals("林清", ((TextView) search.findViewById(R.id.actor_name)).getText().toString());
        RecyclerView beside = search.findViewById(R.id.ry_actor);
        assertEquals(1, beside.getAdapter().getItemCount());
        RecyclerView matches = search.findViewById(R.id.rv_community);
        // the actor's header, then the three videos
        await(() -> matches.getAdapter().getItemCount() >= 4);
    }
}
