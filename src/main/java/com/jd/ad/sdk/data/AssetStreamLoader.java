/*
 * Opens the given asset path through AssetManager as an InputStream, and later closes that stream,
 * through the open and close hooks of AssetPathFetcher.
 */
package com.jd.ad.sdk.data;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * A {@link AssetPathFetcher} for retrieving an {@link InputStream} from
 * an asset path.
 */
public class AssetStreamLoader extends AssetPathFetcher {

    public AssetStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Object open(AssetManager assetManager, String path) {
        try {
            return assetManager.open(path);
        } catch (Throwable e) {
            // Any IOException from AssetManager.open is rethrown unchanged through sneakyThrow, so
            // callers still get the checked exception even though open declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close(Object data) {
        try {
            ((InputStream) data).close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e), and the method never returns.
        throw (T) thrown;
    }
}
