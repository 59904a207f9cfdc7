package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.widget.EditText;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reporting a video: it goes out with its chosen reason and text, and the page closes once the server took it. */
public class ReportActivityTest extends ScreensTestBase {

    private static ReportActivity report(String newsId) {
        return open(ReportActivity.class, new Intent().putExtra("newsid", newsId));
    }

    @Test
    public void theReportIsTakenAndThePageCloses() throws Exception {
        ReportActivity activity = report("1001");
        activity.findViewById(R.id.baoli).performClick();
        ((EditText) activity.findViewById(R.id.edit)).setText("这一集有过分的暴力镜头");
        activity.findViewById(R.id.commit).performClick();
        assertFalse(activity.findViewById(R.id.commit).isEnabled());
        await(activity::isFinishing);
    }

    @Test
    public void aRefusedReportLeavesThePageOpenToTryAgain() throws Exception {
        ReportActivity activity = report("999");
        activity.findViewById(R.id.baoli).performClick();
        ((EditText) activity.findViewById(R.id.edit)).setText("这一集有过分的暴力镜头");
        activity.findViewById(R.id.commit).performClick();

        await(() -> activity.findViewById(R.id.commit).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
