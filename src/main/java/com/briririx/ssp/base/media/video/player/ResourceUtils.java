package com.briririx.ssp.base.media.video.player;

import android.content.Context;

import com.briririx.ssp.base.utils.Utils;

/**
 * Looks the player's resources up by name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * @param type "id", "layout", "drawable"...; 0 when there is no such resource
     */
    public static int getResourceId(String name, String type) {
        Context context = Utils.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
