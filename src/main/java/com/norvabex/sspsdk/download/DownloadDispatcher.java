/*
 * Chooses the download path for a config by trying handlers in order. dispatch builds a handler
 * for each of its two type codes that is 3 or above, then always appends the default handler built
 * with type 0. It stops at the first handler whose handle returns true.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public final class DownloadDispatcher {

    @NonNull
    private static DownloadHandler createHandler(@NonNull int type) {
        switch (type) {
            case 3:
                return new ApkDownloadHandler(type);
            case 4:
                return new DeepLinkDownloadHandler(type);
            case 5:
                return new ApkDownloadHandler(type);
            case 6:
                return new PackageDownloadHandler(type);
            default:
                return new DefaultDownloadHandler(type);
        }
    }

    public static void dispatch(int type1, int type2, @NonNull ApkDownloadConfig config) {
        Set<DownloadHandler> handlers = new LinkedHashSet<>();
        // LinkedHashSet keeps insertion order. For example, dispatch(5, 1, c) tries an
        // ApkDownloadHandler of type 5, then the default.
        if (type1 >= 3) handlers.add(createHandler(type1));
        if (type2 >= 3) handlers.add(createHandler(type2));

        handlers.add(createHandler(0));

        for (DownloadHandler handler : handlers) {
            if (handler.handle(config)) break;
        }
    }
}
