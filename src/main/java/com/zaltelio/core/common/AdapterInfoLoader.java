package com.zaltelio.core.common;

import android.text.TextUtils;

/**
 * Looks up a platform adapter by the class name of its init manager; a platform that is not
 * bundled gives null.
 */
public class AdapterInfoLoader {

    public static AdapterInfo getInfo(String initManagerClass) {
        if (TextUtils.isEmpty(initManagerClass)) {
            return null;
        }
        try {
            Object manager = Class.forName(initManagerClass).getMethod("getInstance").invoke(null);
            return new AdapterInfo(((BaseInitManager) manager).getVersion());
        } catch (Throwable e) {
            return null;
        }
    }
}
