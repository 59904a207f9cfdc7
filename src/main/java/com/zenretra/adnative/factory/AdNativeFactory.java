package com.zenretra.adnative.factory;

import android.content.Context;

import com.zenretra.api.ad.AdLoaderApi;

public interface AdNativeFactory {
    AdLoaderApi createAdNative(Context context);
}
