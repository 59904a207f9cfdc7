package com.zenretra.lib.imageloader.utils;

import com.nostra13.universalimageloader.utils.L;

public final class ImageLoaderLog {

    public static void warn(String message) {
        L.w(message);
    }
}
