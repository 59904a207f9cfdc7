package com.aldano.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

import com.aliyun.player.bean.InfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** AliyunVideoPlayer through the Aliyun player replacement on Android's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class AliyunVideoPlayerTest {
    @Test
    public void playsTheUrlReportingStartPositionAndEnd() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:1/clip.mp4";
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://127.0.0.1/");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url), headers),
                new ShadowMediaPlayer.MediaInfo(3000, 10));
        final List<String> events = new ArrayList<>();
        AliyunVideoPlayer player = new AliyunVideoPlayer(context, new TextureView(context));
        player.setPlayerListener(new AliyunVideoPlayer.PlayerListener() {
            public void onstart() {
                events.add("start");
            }

            public void end() {
                events.add("end");
            }

            public void onInfo(InfoBean infoBean, long total) {
            }

            public void onload(int load) {
            }

            public void error(int errorId, String msg) {
                events.add("error " + msg);
            }

            public void onloadingStart() {
            }

            public void onloadingEnd() {
            }

            public void onpuse() {
            }
        });

        player.playUrl(url, headers);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        assertTrue(events.toString(), events.contains("start"));
        assertEquals(3000, player.getDuration());
        assertTrue(player.getCurrentPosition() > 0);

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("end", events.get(events.size() - 1));
    }
}
