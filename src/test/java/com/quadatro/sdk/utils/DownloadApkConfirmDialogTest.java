package com.quadatro.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.R;
import com.quadatro.ads.adapters.GDTDownloadHelper;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The confirmation a GDT download ad asks for before its APK is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkConfirmDialogTest extends InMeTestBase {

    @Test
    public void dialogShowsTheAppDetailsAndConfirmsTheDownload() throws Exception {
        server.appInfo = "{\"ret\":0,\"data\":{\"appName\":\"Demo Game\",\"versionName\":\"2.1\","
                + "\"authorName\":\"Demo Studio\",\"fileSize\":1536,\"apkPublishTime\":1700000000,"
                + "\"permissions\":[\"camera\"]}}";
        int[] confirmed = new int[1];
        GDTDownloadHelper.INSTANCE.showDownloadConfirmDialog(activity, "Demo Game", "https://gdt.example/appinfo", 0,
                new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        confirmed[0]++;
                    }

                    @Override
                    public void onCancel() {
                    }
                }, null, "GDTNativeAdapter");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        await(() -> dialog.findViewById(R.id.download_confirm_content).getVisibility() == View.VISIBLE);
        FrameLayout holder = dialog.findViewById(R.id.download_confirm_holder);
        String info = ((TextView) ((ScrollView) holder.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(info, info.contains("Demo Game") && info.contains("Demo Studio") && info.contains("1.5 kB"));

        dialog.findViewById(R.id.download_confirm_confirm).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unreadableAppDetailsOfferAReload() throws Exception {
        server.appInfo = "{\"ret\":1}";
        GDTDownloadHelper.INSTANCE.showDownloadConfirmDialog(activity, "Demo Game", "https://gdt.example/appinfo", 0,
                null, null, "GDTNativeAdapter");

        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog.findViewById(R.id.download_confirm_reload_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.download_confirm_content).getVisibility());
    }
}
