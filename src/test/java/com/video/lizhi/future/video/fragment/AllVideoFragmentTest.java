package com.video.lizhi.future.video.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The video library: its filters come from the server, and the list is the videos that pass them. */
public class AllVideoFragmentTest extends ScreensTestBase {

    /** The library from the home's header tab at index: the server names two (url_type 2), the second with a choice. */
    private ActivityController<AllVideoActivity> library(int index) throws InterruptedException {
        MainActivity activity = open(MainActivity.class, main);
        await(() -> activity.findViewById(R.id.wr_header_tab) != null
                && ((RecyclerView) activity.findViewById(R.id.wr_header_tab)).getAdapter().getItemCount() == 2);
        tap(row(activity.findViewById(R.id.wr_header_tab), index));
        return Robolectric.buildActivity(AllVideoActivity.class, nextStarted()).setup();
    }

    @Test
    public void withoutAChoiceEveryVideoIsListed() throws Exception {
        View screen = library(0).get().getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("山海长歌"));
        // Below the filters the user scrolls down to the rest of the list.
        RecyclerView list = screen.findViewById(R.id.rv_community);
        row(list, list.getAdapter().getItemCount() - 1);
        await(() -> shadowOf(screen).innerText().contains("北方的雪"));
        assertEquals("全部", ((TextView) screen.findViewById(R.id.all_text)).getText().toString());
    }

    @Test
    public void aFilmWithNoScoreYetIsListed() throws Exception {
        // a film the server has no score for yet
        reply("news/tv/filterList", "{\"list\":[{\"news_id\":\"2003\",\"title\":\"无名之城\",\"news_type\":\"11\",\"score\":\"\"}]}");
        View screen = library(0).get().getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("无名之城"));
    }

    @Test
    public void theLibraryTurnedWithThePhoneIsLoadedOnce() throws Exception {
        ActivityController<AllVideoActivity> library = library(0);
        await(() -> shadowOf(library.get().getWindow().getDecorView()).innerText().contains("山海长歌"));
        // the phone turned: the screen is made again from what it saved, with the list it held
        library.recreate();
        await(() -> shadowOf(library.get().getWindow().getDecorView()).innerText().contains("山海长歌"));
        // one list, with no second one added over it that asks the server again
        assertEquals(1, sentCount("news/tv/filterConditions"));
        assertEquals(1, Arrays.stream(shownTexts(library.get().getWindow().getDecorView()).split("\n")).filter("山海长歌"::equals).count());
    }

    @Test
    public void aChosenTypeAndCategoryListOnlyTheirVideosAndNameTheChoice() throws Exception {
        View screen = library(1).get().getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("山海长歌：归途"));

        assertFalse(shadowOf(screen).innerText().contains("北方的雪"));
        assertEquals("电影·动作", ((TextView) screen.findViewById(R.id.all_text)).getText().toString());
    }
}
