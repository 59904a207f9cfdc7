package com.jd.ad.sdk.data;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

/**
 * 按 assets 路径读取数据
 */
public abstract class AssetPathFetcher {
    public final AssetManager assetManager;
    public final String assetPath;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public abstract Object open(AssetManager assetManager, String path);

    public abstract void close(Object data);

    @NonNull
    public abstract Class<?> getDataClass();
}
