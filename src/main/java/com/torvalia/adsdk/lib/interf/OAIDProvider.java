package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.uniquecode.OAIDCallback;

/**
 * OAID 获取方式
 */
public interface OAIDProvider {
    void onGetOAID(OAIDCallback callback);
}
