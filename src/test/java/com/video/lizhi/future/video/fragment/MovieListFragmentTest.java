package com.video.lizhi.future.video.fragment;

import android.view.View;

import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;


import static org.robolectric.Shadows.shadowOf;

/** Short clips: the home's 短视频 column (a column the server sends) lists the clips the server gives. */
public class MovieListFragmentTest extends ScreensTestBase {

    @Test
    public void theClipsAreListed() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        View screen = home.getWindow().getDecorView();
        tapText(screen, "短视频");
        await(() -> shadowOf(screen).innerText().contains("山海长歌 名场面"));
    }
}
