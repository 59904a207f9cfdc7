package com.video.lizhi.future.video.activity;

import android.view.View;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot list: a home section's "more" (show_more 1) opens a page of all its videos under the section's name. */
public class TVHotActivityTest extends ScreensTestBase {

    @Test
    public void theSectionsVideosAreListed() throws Exception {
        reply("news/tv/sectionsPageByColumn", "{\"style\":1,\"section_total_page\":1,\"section_list\":[{\"section_id\":\"9\",\"name\":\"热播\",\"style\":\"1\",\"show_more\":1,\"tv_list\":["
                + "{\"news_id\":\"7\",\"title\":\"繁花\",\"sub_title\":\"沪上往事\",\"news_type\":\"12\"},"
                + "{\"news_id\":\"8\",\"title\":\"漫长的季节\",\"sub_title\":\"东北旧案\",\"news_type\":\"12\"}]}]}");
        MainActivity home = open(MainActivity.class, main);
        View more = homeRow(home, 2).findViewById(R.id.iv_rgt);
        assertTrue(more.isShown() && more.getHeight() > 0);
        tap(more);
        TVHotActivity activity = open(TVHotActivity.class, nextStarted());

        String shown = shadowOf(activity.getWindow().getDecorView()).innerText();
        assertTrue(shown, shown.contains("热播") && shown.contains("繁花") && shown.contains("漫长的季节"));
    }
}
