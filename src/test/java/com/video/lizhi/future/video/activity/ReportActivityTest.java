package com.video.lizhi.future.video.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a video: it goes out with its chosen reason and text, and the page closes once the server took it. */
public class ReportActivityTest extends ScreensTestBase {

    /** The report page of 山海长歌 (the home's first 热播剧集 video), from its detail's intro, as the user taps them. */
    private ReportActivity report() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        tap(((RecyclerView) homeRow(home, 2).findViewById(R.id.rcl_vertical)).getChildAt(0).findViewById(R.id.iv_cover));
        TVParticularsActivity detail = open(TVParticularsActivity.class, nextStarted());
        await(() -> "山海长歌".contentEquals(((android.widget.TextView) detail.findViewById(R.id.tv_title)).getText()));
        tapHintAway(detail);
        tap(detail.findViewById(R.id.ll_intro));
        assertFalse(detail.findViewById(R.id.ll_intro).getHeight() == 0);
        tap(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report));
        return open(ReportActivity.class, nextStarted());
    }

    @Test
    public void theReportIsTakenAndThePageCloses() throws Exception {
        ReportActivity activity = report();
        tap(activity.findViewById(R.id.baoli));
        ((EditText) activity.findViewById(R.id.edit)).setText("这一集有过分的暴力镜头");
        tap(activity.findViewById(R.id.commit));
        assertFalse(activity.findViewById(R.id.commit).isEnabled());
        // text typed while the report goes out leaves the button off, so no second report follows
        ((EditText) activity.findViewById(R.id.edit)).append("。");
        assertFalse(activity.findViewById(R.id.commit).isEnabled());
        // the server takes a report only on a video it holds
        await(activity::isFinishing);
    }

    @Test
    public void aReportTheServerDoesNotTakeLeavesThePageOpenToTryAgain() throws Exception {
        ReportActivity activity = report();
        tap(activity.findViewById(R.id.baoli));
        ((EditText) activity.findViewById(R.id.edit)).setText("这一集有过分的暴力镜头");
        // the server is gone by then
        lizhi.stop();
        tap(activity.findViewById(R.id.commit));

        await(() -> activity.findViewById(R.id.commit).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
