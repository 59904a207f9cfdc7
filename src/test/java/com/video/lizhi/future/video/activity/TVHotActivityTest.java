package com.video.lizhi.future.video.activity;

import android.content.Intent;

import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.GsonUtils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot list: a section's "more" page shows all its videos under the section's name. */
public class TVHotActivityTest extends ScreensTestBase {

    @Test
    public void theSectionsVideosAreListed() {
        TVSectionList section = GsonUtils.json2Bean("{\"name\":\"热播\",\"style\":\"3\",\"tv_list\":["
                + "{\"news_id\":\"7\",\"title\":\"繁花\",\"sub_title\":\"沪上往事\",\"news_type\":\"12\"},"
                + "{\"news_id\":\"8\",\"title\":\"漫长的季节\",\"sub_title\":\"东北旧案\",\"news_type\":\"12\"}]}", TVSectionList.class);
        Intent intent = new Intent();
        intent.putExtra("mTVSectionList", section);
        intent.putExtra("titleName", "热播");
        intent.putExtra("column_name", "电视剧");
        intent.putExtra("style", "3");
        TVHotActivity activity = open(TVHotActivity.class, intent);

        String shown = shadowOf(activity.getWindow().getDecorView()).innerText();
        assertTrue(shown, shown.contains("热播") && shown.contains("繁花") && shown.contains("漫长的季节"));
    }
}
