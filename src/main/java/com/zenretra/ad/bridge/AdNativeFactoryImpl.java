/*
 * Implements AdNativeFactory by returning a new AdLoader bound to the given Context on every call.
 */
package com.zenretra.ad.bridge;

import android.content.Context;

import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.adnative.factory.AdNativeFactory;

public final class AdNativeFactoryImpl implements AdNativeFactory {

    @Override
    public final AdLoaderApi createAdNative(Context context) {
        return new AdLoader(context);
    }
}
