/*
 * Maps a URL to a file in the cache directory. The URL goes through the StringMapper, and the
 * result becomes a child name under cacheDir.
 */
package com.lenovo.sdk.ads;

import java.io.File;

class CacheFileResolver {
    public final File cacheDir;
    public final StringMapper mapper;
    public final ValueCache cache;
    public final ItemStore itemStore;
    public final FileStore fileStore;

    CacheFileResolver(File file, StringMapper stringMapper, ValueCache lruCache, ItemStore itemStore, FileStore fileStore) {
        this.cacheDir = file;
        this.mapper = stringMapper;
        this.cache = lruCache;
        this.itemStore = itemStore;
        this.fileStore = fileStore;
    }

    File resolveFile(String url) {
        String suffix = mapper.map(url);
        return new File(cacheDir, suffix);
    }
}
