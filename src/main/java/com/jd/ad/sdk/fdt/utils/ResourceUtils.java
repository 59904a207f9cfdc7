package com.jd.ad.sdk.fdt.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * 按名称查找资源 id，找不到时为 0
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
