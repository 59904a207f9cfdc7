package com.video.lizhi.utils;

import android.app.Activity;
import android.content.Intent;

import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home list item tapped: its detail page opens, and the tap is counted under the column's pinyin (TinyPinyin). */
@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void aTappedItemOpensItsDetailAndIsCountedUnderItsColumnsPinyin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoThmeStyleModel model = new VideoThmeStyleModel();
        model.setNews_id("7");
        model.setTitle("剧名");
        ClickUtils.cliCkModelItem("电视剧", model, activity, 1, "");

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("news_id"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.startsWith("event home_recommend_dianshiju ")));
    }
}
