package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.video.fragment.MovieListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Short clips in a grid column: a tapped clip opens the vertical pager on it, which asks for that clip's address to play. */
public class Page2ActivityTest extends ScreensTestBase {

    private RecyclerView clips() throws InterruptedException {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MovieListFragment.newInstance("抖音热搜", 4)).commitNow();
        RecyclerView clips = home.findViewById(R.id.rv_community);
        await(() -> clips.getAdapter() != null && clips.getAdapter().getItemCount() >= 4);
        return clips;
    }

    @Test
    public void aTappedClipOpensThePagerOnIt() throws Exception {
        RecyclerView clips = clips();
        // the second row is the draw-feed card the list puts after the first clip
        android.view.View clip = row(clips, 2);
        assertEquals("露营第一天", ((android.widget.TextView) clip.findViewById(R.id.videoname)).getText().toString());
        // the play button lies over the clip's cover, where a user taps
        assertTrue(clip.findViewById(R.id.player).getHeight() > 0);
        tap(clip.findViewById(R.id.player));

        Page2Activity pager = open(Page2Activity.class, nextStarted());
        RecyclerView pages = pager.findViewById(R.id.rv_page2);
        assertEquals(2, pages.getAdapter().getItemCount());
        row(pages, 0);  // the pager laid out on a phone-sized screen, where its first page settles
        assertEquals("s2", sent("news/tv/weiboplay").get("id"));
    }

    @Test
    public void theFirstClipOpensThePagerWithTheFewRowsAfterIt() throws Exception {
        // the server gives three clips: with the card after the first, four rows in all
        tap(row(clips(), 0).findViewById(R.id.player));

        Page2Activity pager = open(Page2Activity.class, nextStarted());
        RecyclerView pages = pager.findViewById(R.id.rv_page2);
        assertEquals(4, pages.getAdapter().getItemCount());
        row(pages, 0);
        assertEquals("s1", sent("news/tv/weiboplay").get("id"));
    }
}
