package com.video.lizhi.duanju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.c.c.EventBus;
import com.bytedance.sdk.dp.DPDrama;
import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.duanju.activity.VideoHistoryActivity;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.server.entry.AdIdBean;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * Short drama: the detail screen asks how far the drama is unlocked before it plays; a watched
 * reward ad unlocks the next episode on the server; leaving keeps the drama in the history, which
 * lists what it is given.
 */
public class ShortDramaTest extends ScreensTestBase {

    @Test
    public void detailRewardUnlockAndHistory() throws Exception {
        DPDrama drama = new DPDrama();
        drama.id = 81;
        drama.title = "逆袭";
        drama.total = 20;
        drama.index = 1;
        reply("shortplay/video/init", "{\"unlocking_number\":2,\"max_num\":20}");
        reply("shortplay/video/unlock", "{}");
        Intent intent = new Intent().putExtra("drama", new Gson().toJson(drama));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ShortVideoDetailActivity.class);
        ActivityController<ShortVideoDetailActivity> detail = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup();
        assertEquals("81", sent("shortplay/video/init").get("video_id"));
        await(() -> detail.get().getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);

        // What the unlock dialog's reward ad reports once the ad was watched to its end.
        AdIdBean ad = new AdIdBean();
        ad.setPisitionId("45");
        ad.setCodeId("reward-1");
        EventBus.getInstance().post(6240, 3, 1, ad);
        assertEquals("3", sent("shortplay/video/unlock").get("number"));
        sent("shortplay/video/init");

        detail.pause();
        String history = PreferenceHelper.ins().getStringShareData("video_history", "");
        assertTrue(history, history.contains("逆袭"));

        VideoHistoryActivity list = open(VideoHistoryActivity.class,
                new Intent().putExtra("drama", new Gson().toJson(Collections.singletonList(drama))));
        RecyclerView rows = list.findViewById(R.id.rv_history_list);
        assertNotNull(rows.getAdapter());
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
