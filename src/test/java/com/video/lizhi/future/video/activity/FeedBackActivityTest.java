package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Feedback: the loading animation shows until the feedback service's page is ready, which then takes its place. */
public class FeedBackActivityTest extends ScreensTestBase {

    @Test
    public void theServicesPageReplacesTheLoading() throws Exception {
        FeedBackActivity.startActivity(RuntimeEnvironment.getApplication());
        FeedBackActivity feedback = open(FeedBackActivity.class, nextStarted());

        await(() -> feedback.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
        assertEquals("意见反馈服务暂时无法连接", shadowOf((View) feedback.findViewById(R.id.content)).innerText());
    }
}
