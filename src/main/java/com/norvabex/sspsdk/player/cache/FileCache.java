/*
 * Keeps an in-memory index of the files in its configured directories, built by scanning them when
 * constructed and kept sorted by start time, latest first. Lookups match a URL's MD5 against each
 * entry's key or path. Adding a file first drops expired entries, then deletes entries from the
 * front of the list until the new one fits the cap, skipping those whose MD5 matches a URL
 * CacheManager has queued. Non-private operations lock on the instance; the list is also a
 * synchronized wrapper.
 */
package com.norvabex.sspsdk.player.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class FileCache {
    /**
     * Ordered by insertSorted; eviction walks it from index 0.
     */
    private List<CacheEntry> cacheEntries;
    private CacheConfig cacheConfig;

    /**
     * Scans the disk immediately, so constructing touches the file system.
     */
    FileCache(CacheConfig cacheConfig) {
        this.cacheEntries = Collections.synchronizedList(new ArrayList<>());
        this.cacheConfig = cacheConfig;
        this.initCache();
    }

    /**
     * With null directories nothing is created, listed or evicted.
     */
    private void initCache() {
        if (this.cacheConfig.directories != null) {
            for (File dir : this.cacheConfig.directories) {
                if (!dir.exists() && !dir.mkdirs()) {
                    Logger.log("CupidAdsFileCache init creates the directory error!");
                }
            }

            this.cacheEntries.clear();
            for (File dir : this.cacheConfig.directories) {
                // listFiles returns null for a missing or unreadable directory, which is then
                // skipped.
                if (dir.listFiles() != null) {
                    for (File file : dir.listFiles()) {
                        // Zip archives are extracted, .cdf files are skipped, everything else is indexed.
                        if (file.getName().endsWith(".zip")) {
                            ZipUtils.unzipInBackground(file.getAbsolutePath());
                        } else if (!file.getName().endsWith(".cdf")) {
                            CacheEntry entry = new CacheEntry(file);
                            this.insertSorted(entry);
                        }
                    }
                }
            }

            if (DeviceInfo.getInstance().isFileCacheEnabled()) {
                this.evictExpired();
            }
        }
    }

    /**
     * Only drops index entries whose path equals the file's absolute path; the file on disk is
     * left alone.
     */
    final void removeEntry(File file) {
        synchronized (this) {
            if (file != null) {
                Iterator<CacheEntry> iterator = this.cacheEntries.iterator();

                while (iterator.hasNext()) {
                    CacheEntry cached = iterator.next();
                    if (cached.path.equals(file.getAbsolutePath())) {
                        iterator.remove();
                        file.getName();
                    }
                }
            }
        }
    }

    /**
     * Returns the first match in list order, so with duplicates the entry with the latest start
     * time wins.
     */
    @Nullable
    final String findCachedPath(String url) {
        synchronized (this) {
            String md5 = CryptoUtils.md5(url);

            int index = -1;
            int ij = 0;

            while (ij < this.cacheEntries.size()) {
                if (this.cacheEntries.get(ij).fileKey.equals(md5) || this.cacheEntries.get(ij).path.contains(md5)) {
                    index = ij;
                    break;
                }
                ++ij;
            }
            if (index >= 0) {
                CacheEntry found = this.cacheEntries.get(index);
                return found.path;
            } else {
                return null;
            }
        }
    }

    /**
     * A path already indexed is ignored, leaving the list unchanged.
     */
    final void addToCache(@NonNull File peek) {
        synchronized (this) {
            int offset = 0;
            boolean exists = false;
            if (peek != null) {
                Iterator<CacheEntry> iterator = this.cacheEntries.iterator();

                while (iterator.hasNext()) {
                    CacheEntry cached = iterator.next();
                    if (cached.path.equals(peek.getAbsolutePath())) {
                        exists = true;
                        peek.getName();
                        break;
                    }
                }
            }

            if (!exists) {
                int diff;
                // A cap below 1 gives diff at most 0, so nothing is evicted; e.g. cap 7 with 7
                // entries gives diff 1.
                if (1 > this.cacheConfig.maxEntries) {
                    diff = this.cacheConfig.maxEntries;
                } else {
                    diff = this.cacheEntries.size() + 1 - this.cacheConfig.maxEntries;
                }

                // Makes room by deleting entries from the front of the list that are not waiting for download.
                if (diff > 0) {
                    this.evictExpired();
                    // Recounted after expired files go; e.g. 7 entries with 2 expired leaves 5 + 1
                    // - 7 = -1, so the loop does nothing.
                    int removeTotal = this.cacheEntries.size() + 1 - this.cacheConfig.maxEntries;
                    if (removeTotal > this.cacheEntries.size()) {
                        removeTotal = this.cacheEntries.size();
                    }


                    int currentPosition = 0;
                    int entryCount = this.cacheEntries.size();
                    boolean isProtected;

                    // offset only advances past kept entries, since a removal shifts the next
                    // entry into the same index.
                    while (currentPosition < removeTotal && offset < entryCount) {

                        CacheEntry entry = this.cacheEntries.get(offset);

                        List<String> urls = CacheManager.getInstance().getPendingUrls();
                        isProtected = false;
                        if (urls != null) {
                            for (String pendingUrl : urls) {
                                String urlMd5 = CryptoUtils.md5(pendingUrl);
                                if (urlMd5.equals(entry.fileKey) || entry.path.contains(urlMd5)) {
                                    isProtected = true;
                                    break;
                                }
                            }
                        }


                        // Protected entries and files that fail to delete stay, so the list may
                        // still exceed the cap after the new entry is added.
                        if (!isProtected && ZipUtils.deleteRecursively(new File(entry.path))) {
                            this.cacheEntries.remove(offset);
                            --entryCount;
                            ++currentPosition;
                            String message = entry.fileKey;
                        } else {
                            ++offset;
                        }
                    }
                }

                this.insertSorted(new CacheEntry(peek));
                peek.getName();
            }
        }
    }

    /**
     * expireTime is compared in seconds against the clock; 0, negative and the Long.MAX_VALUE
     * default never expire. An entry leaves the index only if its file or directory was deleted.
     */
    private void evictExpired() {
        Iterator<CacheEntry> iterator = this.cacheEntries.iterator();

        while (iterator.hasNext()) {
            CacheEntry cached = iterator.next();
            boolean delete = cached.expireTime > 0L && cached.expireTime < System.currentTimeMillis() / 1000L && !StringUtils.isEmpty(cached.path);

            if (delete && ZipUtils.deleteRecursively(new File(cached.path))) {
                String removedKey = cached.fileKey;
                iterator.remove();
            }
        }
    }

    // Keeps the list ordered by start time, latest first.
    private void insertSorted(CacheEntry entry) {
        int i = 0;
        // Walks past every entry with a start time at least as late; e.g. starts [9, 5, 5, 2] and
        // new 5 insert at index 3.
        while (i < this.cacheEntries.size() && entry.startTime <= this.cacheEntries.get(i).startTime) {
            ++i;
        }


        this.cacheEntries.add(i, entry);
    }

    final boolean isCached(String url) {
        synchronized (this) {
            // An empty URL is never cached.
            if (!StringUtils.isEmpty(url)) {
                String md5 = CryptoUtils.md5(url);

                for (CacheEntry cached : this.cacheEntries) {
                    if (md5.equals(cached.fileKey) || cached.path.contains(md5)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Plain settings holder filled by CacheManager before construction.
     */
    static final class CacheConfig {
        File[] directories;
        int maxEntries;

        CacheConfig() {
        }
    }
}
