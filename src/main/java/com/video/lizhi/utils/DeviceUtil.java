package com.video.lizhi.utils;

import android.content.Context;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.VersionUtils;
import com.meituan.android.walle.WalleChannelReader;

/**
 * Screen units, version and channel of this install.
 */
public class DeviceUtil {

    public static int dipToPixel(float dip, Context context) {
        return DensityUtil.dip2px(context, dip);
    }

    public static int pixelToDip(float pixel, Context context) {
        return DensityUtil.px2dip(context, pixel);
    }

    /** The screen width as an image width for a 1080 x 1920 design: at most 1080. */
    public static int get1080(int screenWidth) {
        return Math.min(screenWidth, 1080);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int getVersionCode(Context context) {
        return VersionUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return VersionUtils.getVersionName(context);
    }

    /** The channel written into the APK, or defChannel when it has none. */
    public static String getChannelName(Context context, String defChannel) {
        String channel = WalleChannelReader.getChannel(context);
        return channel == null || channel.isEmpty() ? defChannel : channel;
    }
}
