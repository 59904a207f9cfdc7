package com.video.lizhi.future.video.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.server.entry.SkipListBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The video library: its filters come from the server, and the list is the videos that pass them. */
public class AllVideoFragmentTest extends ScreensTestBase {

    @Test
    public void withoutAChoiceEveryVideoIsListed() throws Exception {
        View screen = open(AllVideoActivity.class, new Intent()).getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("山海长歌"));
        // Below the filters the user scrolls down to the rest of the list.
        RecyclerView list = screen.findViewById(R.id.rv_community);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> shadowOf(screen).innerText().contains("北方的雪"));
        assertEquals("全部", ((TextView) screen.findViewById(R.id.all_text)).getText().toString());
    }

    @Test
    public void aChosenTypeAndCategoryListOnlyTheirVideosAndNameTheChoice() throws Exception {
        SkipListBean choice = new SkipListBean();
        choice.setBase("最热");
        choice.setType("电影");
        choice.setArea("全部");
        choice.setPubdate("不限");
        choice.setCat("动作");
        choice.setCourse("全部");
        View screen = open(AllVideoActivity.class, new Intent().putExtra("listBean", choice)).getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("山海长歌：归途"));

        assertFalse(shadowOf(screen).innerText().contains("北方的雪"));
        assertEquals("电影·动作", ((TextView) screen.findViewById(R.id.all_text)).getText().toString());
    }
}
