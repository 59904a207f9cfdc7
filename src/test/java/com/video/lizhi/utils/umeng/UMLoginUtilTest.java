package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** QQ login through the sign-in stand-in, which cannot sign in here: the caller hears it failed. */
@RunWith(RobolectricTestRunner.class)
public class UMLoginUtilTest {

    @Test
    public void aFailedThirdPartyLoginReachesTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        new UMLoginUtil(activity).login(SHARE_MEDIA.QQ, new LoginCallBack() {
            public void onSuccess(String openId, String name, String iconUrl, String sex, String accessToken) {
                results.add("success");
            }

            public void onFailed(String error) {
                results.add("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed]", results.toString());
    }
}
