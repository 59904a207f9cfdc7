package com.jd.ad.sdk.adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.ad.sdk.JadTestBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTest extends JadTestBase {

    static class Result implements JADNativeLoadListener, JADSplashListener, JADFeedListener {
        int loaded;
        int failure;

        @Override
        public void onLoadSuccess() {
            loaded++;
        }

        @Override
        public void onLoadFailure(int code, String error) {
            failure = code;
        }

        @Override
        public void onRenderSuccess(View view) {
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
        }
    }

    private Result loadNative(String slotId, float width, float height) {
        Result result = new Result();
        new JADNative(new JADSlot.Builder().setSlotID(slotId).setAdType(2).setImageSize(width, height).build())
                .loadAd(result);
        return result;
    }

    @Test
    public void slotWithoutIdFailsBeforeAnyRequest() {
        initSdk(new JADPrivateController() {
        });
        Result result = loadNative("", 320, 180);
        assertEquals(AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.code, result.failure);
        ShadowLooper.idleMainLooper();
        assertTrue(server.bodies("/ad").isEmpty());
    }

    @Test
    public void sizeMustBePositiveExceptAFeedsHeight() throws Exception {
        initSdk(new JADPrivateController() {
        });
        Result splash = new Result();
        new JADSplash(activity, new JADSlot.Builder().setSlotID("splash-1").setSize(320, 0).build()).loadAd(splash);
        assertEquals(AdErrorCode.GW_REQUEST_SIZE_ERROR.code, splash.failure);

        Result feed = new Result();
        new JADFeed(activity, new JADSlot.Builder().setSlotID("feed-1").setSize(320.5f, 0).build()).loadAd(feed);
        await(() -> feed.loaded == 1);
        // sizes are rounded
        assertEquals(321, new JSONObject(server.bodies("/ad").get(0)).getInt("plwd"));
    }

    @Test
    public void forbiddenSceneIsRefusedWithItsOwnCode() {
        server.settings = "{\"code\":0,\"data\":{\"forbid\":{\"native-1\":[\"native_2\"]}}}";
        initSdk(new JADPrivateController() {
        });
        assertEquals(AdErrorCode.GW_REQUEST_NATIVE_FEED_FORBIDDEN_ERROR.code, loadNative("native-1", 320, 180).failure);
        // other slots still load
        Result other = loadNative("native-2", 320, 180);
        await(() -> other.loaded == 1);
    }

    @Test
    public void noBidIsANoFillFailure() {
        server.fill = false;
        initSdk(new JADPrivateController() {
        });
        Result result = loadNative("native-1", 320, 180);
        await(() -> result.failure != 0);
        assertEquals(AdErrorCode.GW_RESPONSE_NO_AD_ERROR.code, result.failure);
    }

    @Test
    public void unreachableServerIsANetworkFailure() {
        initSdk(new JADPrivateController() {
        });
        server.stop();
        Result result = loadNative("native-1", 320, 180);
        await(() -> result.failure != 0);
        assertEquals(AdErrorCode.GW_RESPONSE_NETWORK_ERROR.code, result.failure);
    }
}
