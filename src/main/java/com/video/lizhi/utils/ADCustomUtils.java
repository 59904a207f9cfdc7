package com.video.lizhi.utils;

import android.content.Context;

import com.bytedance.sdk.dp.IDPPrivacyController;
import com.kwad.sdk.api.KsCustomController;

/**
 * The privacy controllers handed to the Pangle short-drama and Kuaishou SDKs: what they may read of
 * the device. The app keeps their defaults.
 */
public class ADCustomUtils {

    public ADCustomUtils(Context context) {
    }

    public IDPPrivacyController getIPCSJADCustom() {
        return new IDPPrivacyController() {
        };
    }

    public KsCustomController getKScustomController() {
        return new KsCustomController() {
        };
    }
}
