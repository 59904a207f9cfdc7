package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A web video page opens the video's page address in the page's web view. */
public class MyWebVideoLoadActivityTest extends ScreensTestBase {

    @Test
    public void theVideosPageIsLoaded() {
        MyWebVideoLoadActivity activity = open(MyWebVideoLoadActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/v/7.html").putExtra("title", "繁花"));

        assertEquals("http://127.0.0.1/v/7.html", shadowOf((WebView) activity.findViewById(R.id.my_web)).getLastLoadedUrl());
    }
}
