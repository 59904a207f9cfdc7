package com.jd.ad.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jd.ad.sdk.JadTestBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.mdt.servicemediator.EventService;
import com.jd.ad.sdk.multi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JADFeedTest extends JadTestBase {

    @Test
    public void feedImageAdRendersItsImageAndCloses() throws Exception {
        initSdk(new JADPrivateController() {
        });
        final View[] rendered = {null};
        final int[] closes = {0};
        JADFeed feed = new JADFeed(activity, new JADSlot.Builder().setSlotID("feed-1").setSize(320, 180)
                .setCloseButtonHidden(false).build());
        feed.loadAd(new JADFeedListener() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFailure(int code, String error) {
            }

            @Override
            public void onRenderSuccess(View view) {
                rendered[0] = view;
            }

            @Override
            public void onRenderFailure(int code, String error) {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onExposure() {
            }

            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        await(() -> rendered[0] != null);
        ImageView image = rendered[0].findViewById(R.id.jad_ad_image);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(120, feed.getExtra().getPrice());

        rendered[0].findViewById(R.id.jad_ad_close).performClick();
        assertEquals(1, closes[0]);
        await(() -> {
            for (String body : server.bodies("/event")) {
                try {
                    if (new JSONObject(body).getInt("tp") == EventService.TP_CLOSE) {
                        return true;
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return false;
        });
    }
}
