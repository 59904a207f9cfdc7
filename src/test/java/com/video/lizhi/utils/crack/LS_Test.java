package com.video.lizhi.utils.crack;

import android.os.Looper;

import com.google.gson.Gson;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.lizhi.LizhiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * URL resolving through API_Flvcd: a plain address is checked to be a video file; an address behind
 * a site step (here one the replacement answers in the app's reply shape) goes to the site, then
 * with its answer to the server (parse/index/parseHost), whose reply the app decrypts with its
 * placeholder key, so the replacement refuses it and the resolver reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class LS_Test {

    private static void await(List<String> results) throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aVideoAddressResolvesToItsFileAndASiteStepEndsAtTheServersKey() throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            String video = lizhi.url + "media/placeholder.mp4";
            List<String> results = new ArrayList<>();
            new LS_(RuntimeEnvironment.getApplication()).crackDowload(new Gson().fromJson("{\"u\":\"" + video + "\"}", FlvcdInfo.class), null,
                    new DLCallback() {
                        public void flvcdrest(String url) {
                            results.add("rest " + url);
                        }

                        public void flvcdPlay(List<String> urls) {
                            results.add("files " + urls);
                        }

                        public void flvcdError(int code, String message) {
                            results.add("error " + code);
                        }
                    });
            await(results);
            assertEquals("files [" + video + "]", results.get(0));

            results.clear();
            FlvcdInfo steps = new Gson().fromJson("{\"weburl\":\"" + lizhi.url + "media/placeholder.png\",\"format\":\"super\","
                    + "\"f\":{\"c\":\"super\",\"l\":{\"super\":\"超清\"}},\"s\":[{\"a\":\"" + lizhi.url + "news/tv/detail\",\"d\":{\"news_id\":\"1001\"}}]}", FlvcdInfo.class);
            new LS_(RuntimeEnvironment.getApplication(), new TVParticularsCallBack() {
                public void flvcdPlay(String url, FlvcdDefInfo data, String webUrl, int password) {
                    results.add("play " + url);
                }

                public void flvcdPlay(MySuperPlayerModel model, FlvcdDefInfo data, String webUrl, int password) {
                    results.add("play " + model.videoURL);
                }

                public void flvcdError(int code, String message, int password) {
                    results.add("error " + code);
                }
            }, null).crack(steps, -1, 7);
            await(results);
            assertEquals("error -8702", results.get(0));
        } finally {
            lizhi.stop();
        }
    }
}
