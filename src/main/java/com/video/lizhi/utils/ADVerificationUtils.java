/*
 * Reports whether ads are enabled, which is true only when AdSdkUtils.adTypeF equals 1.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.video.lizhi.AdSdkUtils;

public class ADVerificationUtils {

    //是否启用广告
    public static boolean getIsVFUStarts(Context context) {
        if (AdSdkUtils.adTypeF==1) return true;
        return false;
    }

}
