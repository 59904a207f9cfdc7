package com.evvolin.ssp.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evvolin.ssp.ad.base.callback.AdCallback;
import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.core.ComplianceText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void downloadConfirmShowsTheAppComplianceLineAndConfirms() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 2);
        bundle.putBoolean("IS_DOWNLOAD", true);
        bundle.putString("DOWNLOAD_APP_NAME", "应用");
        bundle.putString("DOWNLOAD_APP_VERSION", "1.0");
        bundle.putString("DOWNLOAD_APP_PUBLISHER", "开发者");
        bundle.putLong("DOWNLOAD_APP_SIZE", 1024 * 1024);
        AdUtils.showConfirmWindow(activity, bundle, listener());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否要下载应用？", ((TextView) dialog.findViewById(10003)).getText().toString());

        TextView compliance = dialog.findViewById(920101);
        assertEquals("应用名称:应用|应用版本:1.0|开发者:开发者|应用大小:1.00MB|权限|隐私|功能介绍", compliance.getText().toString());
        clickText(compliance, "隐私");
        clickText(compliance, "功能介绍");
        dialog.findViewById(10004).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[privacy, introduce, confirmed]", events.toString());
    }

    @Test
    public void rewardTipMarksTheSecondsAndLetsTheUserGiveUp() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1);
        bundle.putString("TITLE", "5");
        AdUtils.showConfirmWindow(activity, bundle, listener());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the views are added 50 ms after the dialog is attached
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        TextView title = dialog.findViewById(10002);
        assertEquals("再看 5 秒，即可获得奖励", title.getText().toString());
        assertEquals(2, ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class).length);
        dialog.findViewById(10005).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[canceled]", events.toString());
    }

    @Test
    public void complianceTextRoutesItsPartsToTheAdCallback() {
        TextView text = new TextView(activity);
        text.setText(new ComplianceText(String.format(ComplianceText.template, "应用", "1.0", "开发者", ""))
                .generalDefaultSpan(new AdCallback() {
                    public void onAdClicked(int index, View view, Map<String, String> clickData) {
                        events.add("click " + index);
                    }

                    public void onPermissionClick(int index) {
                        events.add("permission " + index);
                    }

                    public void onPrivacyClick(int index) {
                    }

                    public void onIntroduceClick(int index) {
                    }
                }));
        clickText(text, "应用版本");
        clickText(text, "权限");
        assertEquals("[click 0, permission 0]", events.toString());
    }

    private void clickText(TextView view, String part) {
        int at = view.getText().toString().indexOf(part);
        ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    private ConfirmDialog.ConfirmListener listener() {
        return new ConfirmDialog.ConfirmListener() {
            public void onCanceled() {
                events.add("canceled");
            }

            public void onConfirmed() {
                events.add("confirmed");
            }

            public void onIntroduceClicked() {
                events.add("introduce");
            }

            public void onPermissionClicked() {
                events.add("permission");
            }

            public void onPrivacyClicked() {
                events.add("privacy");
            }
        };
    }
}
