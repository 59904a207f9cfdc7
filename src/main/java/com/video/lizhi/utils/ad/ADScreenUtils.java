/*
 * Builds GDT video playback options from Intent extras and provides one shared screen-ad helper.
 * getVideoOption is static and stands alone. ins() lazily creates the instance that the load
 * methods run on. The three-argument load methods call their four-argument forms with isTogether
 * set to false.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.video.lizhi.AppUtils;

public class ADScreenUtils extends ADBaseUtils {

    private static ADScreenUtils utils;

    @Nullable
    public static VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        boolean needNoneOption = intent.getBooleanExtra("none_option", false);
        if (!needNoneOption) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(intent.getIntExtra("network", 1))
                    .setAutoPlayMuted(intent.getBooleanExtra("mute", true))
                    .setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false))
                    .setNeedCoverImage(intent.getBooleanExtra("need_cover", true))
                    .setNeedProgressBar(intent.getBooleanExtra("need_progress", true))
                    .setEnableDetailPage(intent.getBooleanExtra("enable_detail_page", true))
                    .setEnableUserControl(intent.getBooleanExtra("enable_user_control", false));


            return builder.build();
        }
        return null;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ADScreenUtils ins() {
        if (utils == null) {
            utils = new ADScreenUtils();
        }
        return utils;
    }

    public void loadGDTScreen(Context context, ViewGroup viewGroup, String adPlayId) {
        loadGDTScreen(context, viewGroup, adPlayId, false);
    }

    public void loadCSJScreen(Context context, ViewGroup viewGroup, String adPlayId) {
        loadCSJScreen(context, viewGroup, adPlayId, false);
    }


    /**
     * Runs the base init with the context, then makes the target container visible.
     */
    public void loadCSJScreen(Context context, ViewGroup viewGroup, String adPlayId, boolean isTogether) {
        init(context);
        viewGroup.setVisibility(View.VISIBLE);
        DensityUtil.px2dp(context, AppUtils.getScreenWidth());

    }

    public void loadGDTScreen(Context context, ViewGroup viewGroup, String adPlayId, boolean isTogether) {

    }

}
