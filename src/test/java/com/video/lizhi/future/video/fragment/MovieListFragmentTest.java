package com.video.lizhi.future.video.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Short clips: the list shows the clips the server gives for the column. */
public class MovieListFragmentTest extends ScreensTestBase {

    @Test
    public void theClipsAreListed() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MovieListFragment.newInstance("刷一刷", -1)).commitNow();
        View screen = home.getWindow().getDecorView();
        await(() -> shadowOf(screen).innerText().contains("山海长歌 名场面"));
    }
}
