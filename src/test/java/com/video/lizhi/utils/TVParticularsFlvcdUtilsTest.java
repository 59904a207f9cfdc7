package com.video.lizhi.utils;

import android.app.Activity;

import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.crack.crackUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Resolving a site's play data into the address to play. */
@RunWith(RobolectricTestRunner.class)
public class TVParticularsFlvcdUtilsTest {

    private final List<String> played = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private final crackUtils.TVParticularsCallBack callBack = new crackUtils.TVParticularsCallBack() {
        public void flvcdPlay(String url, FlvcdDefInfo data, String web_url, int password) {
            played.add(url + " " + password);
        }

        public void flvcdPlay(MySuperPlayerModel model, FlvcdDefInfo data, String web_url, int password) {
        }

        public void flvcdError(int errcode, String msg, int password) {
            errors.add(errcode);
        }
    };

    private void resolve(String json) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new TVParticularsFlvcdUtils(activity, callBack, null)
                .initForMatList(GsonUtils.json2Bean(json, FlvcdInfo.class), -1, "2", 7, null);
    }

    @Test
    public void theSitesFirstAddressIsPlayedAndAMissingOneIsAnError() {
        resolve("{\"crack_type\":1,\"V\":[{\"U\":\"http://127.0.0.1/a.m3u8\"}]}");
        resolve("{\"crack_type\":3,\"V\":[{\"U\":\" http://127.0.0.1/b.mp4 \"}]}");
        resolve("{\"crack_type\":2,\"V\":[]}");
        assertEquals("[http://127.0.0.1/a.m3u8 7, http://127.0.0.1/b.mp4 7]", played.toString());
        assertEquals("[-8703]", errors.toString());
    }

    @Test
    public void aVideoInSectionsWithOneAddressPlaysIt() {
        resolve("{\"is_le\":1,\"u\":\"http://127.0.0.1/whole.mp4\",\"f\":{\"c\":\"high\",\"l\":{\"high\":\"高清\"}}}");
        assertEquals("[http://127.0.0.1/whole.mp4 7]", played.toString());
    }
}
