package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * 错误回调
 */
public interface Error {
    void onError(AdError adError);
}
