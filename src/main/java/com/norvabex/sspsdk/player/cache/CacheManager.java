/*
 * Process-wide entry point for a material file cache under the app's files directory. It keeps one
 * FileCache for images and one shared by every other type, answers path lookups, and lets preload
 * queue downloads for material URLs that are new and not yet cached. Each finished download comes
 * back through DownloadCallback into addFile, which indexes the file. Queued URLs are kept in a
 * list that FileCache reads during eviction, so entries matching them are not deleted.
 */
package com.norvabex.sspsdk.player.cache;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.player.download.DownloadManager;
import com.norvabex.sspsdk.player.download.DownloadTask;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.StringUtils;
import com.norvabex.sspsdk.tracking.model.MaterialItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CacheManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile CacheManager instance = null;

    private File cacheRoot;
    private Map<String, FileCache> caches;
    /**
     * Every URL preload has accepted on this instance; later preload calls skip them.
     */
    private List<String> addedUrls = new ArrayList<>();
    /**
     * URLs preload has queued; returned by reference to FileCache, which keeps entries whose key
     * or path matches their MD5 when making room.
     */
    private List<String> pendingUrls = new ArrayList<>();

    /**
     * Needs ContextHolder to hold a context already, since the files directory is read from it.
     */
    private CacheManager() {
        Context appContext = ContextHolder.getContext();

        // Sets a default directory.
        cacheRoot = new File(appContext.getFilesDir(), ".issp_splash");
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the URL's MD5 in the cache for the type; null when no entry matches.
     */
    @Nullable
    public final String getCachedPath(String url, String type) {
        return getCache(type).findCachedPath(url);
    }

    /**
     * Called by DownloadCallback once a non-html download has finished.
     */
    final void addFile(File peek, String type) {
        getCache(type).addToCache(peek);
    }

    final List<String> getPendingUrls() {
        return pendingUrls;
    }

    /**
     * Removes items in place, so the caller's list shrinks and is returned as-is.
     */
    private List<MaterialItem> removeCached(List<MaterialItem> items) {
        for (Iterator<MaterialItem> iterator = items.iterator(); iterator.hasNext(); ) {
            MaterialItem item = iterator.next();
            FileCache cache = getCache(item.type);
            if (cache.isCached(item.url)) {
                iterator.remove();
            }
        }

        return items;
    }

    public final void removeFile(File file, String type) {
        getCache(type).removeEntry(file);
    }

    /**
     * Maps "image" to the image cache and every other type, null included, to "dynamic", whose
     * files live in "video"; each cache is built once, scanning its directory then, and holds at
     * most 7 entries.
     */
    private FileCache getCache(String type) {
        if (caches == null) {
            caches = new HashMap<>();
        }
        String realType = "image".equals(type) ? "image" : "dynamic";
        FileCache cache = caches.get(realType);

        if (cache == null) {
            File root = cacheRoot;
            FileCache.CacheConfig config = new FileCache.CacheConfig();

            if ("image".equals(realType)) {
                config.directories = new File[]{new File(root, "image")};
                config.maxEntries = 7;
            } else {
                config.directories = new File[]{new File(root, "video")};
                config.maxEntries = 7;
            }

            cache = new FileCache(config);
            caches.put(realType, cache);
        }

        return cache;
    }

    public final void preload(MaterialList materialList) {
        // Builds the image cache before filtering, so its directory has been scanned before
        // isCached runs.
        getCache("image");
        if (materialList != null) {
            List<MaterialItem> items = materialList.items;
            if (items != null) {
                List<MaterialItem> list = new ArrayList<>();
                if (items != null) {
                    for (MaterialItem item : items) {
                        // Skips empty URLs, URLs repeated within this list and URLs accepted by an
                        // earlier call; each survivor is recorded in both lists before the cached
                        // check, so already cached URLs are also marked pending.
                        if (!StringUtils.isEmpty(item.url)) {
                            boolean exist = false;
                            for (int i = 0; i < list.size(); i++) {
                                MaterialItem m = list.get(i);
                                if (item.url.equals(m.url)) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (exist) {
                                continue;
                            }
                            if (addedUrls.contains(item.url)) {
                                continue;
                            }
                            list.add(item);
                            addedUrls.add(item.url);
                            pendingUrls.add(item.url);
                        }
                    }

                }

                // Drops items whose URL MD5 already matches a cache entry, so only missing files
                // are downloaded.
                List<MaterialItem> filteredItems = removeCached(list);
                if (filteredItems != null && !filteredItems.isEmpty()) {
                    filteredItems.size();
                    for (MaterialItem item : filteredItems) {
                        if (!StringUtils.isEmpty(item.url)) {
                            String url = item.url;
                            long expiredTime = item.expireTime;
                            long startTime = item.startTime;

                            // File name: md5(url)_e<expire time>_s<start time>
                            StringBuilder sb = new StringBuilder(CryptoUtils.md5(url));
                            // E.g. expire 100 and start 5 give "<md5>_e100_s5", and html items add
                            // ".zip", which FileCache unzips instead of indexing.
                            sb.append("_e");
                            sb.append(expiredTime);
                            sb.append("_s");
                            sb.append(startTime);
                            String fileName = sb.toString();
                            if ("html".equals(item.type)) {
                                fileName += ".zip";
                            }
                            DownloadTask.Builder builder = DownloadTask.getInstance().createBuilder(item.url);
                            String mediaType = item.type;
                            File path = null;
                            if (StringUtils.isEmpty(mediaType)) {
                                mediaType = "image";
                            }

                            // If the type directory neither exists nor can be made, the builder
                            // gets a null directory.
                            File cache = new File(cacheRoot, mediaType);
                            if (cache.exists() || cache.mkdirs()) {
                                path = cache;
                            }

                            DownloadTask.Builder taskBuilder = builder.setDirectory(path).setFileName(fileName).build();
                            String itemType = item.type;

                            // Download type codes are image 1, video 2, html 3, anything else 0;
                            // the callback gets the raw type, so an empty type downloads into
                            // "image" but is indexed in the "dynamic" cache.
                            DownloadManager.enqueue(taskBuilder.setType("image".equals(itemType) ? 1 : "html".equals(itemType) ? 3 : "video".equals(itemType) ? 2 : 0).prepare()
                                    .toRequest(), new DownloadCallback(item.startTime, item.url, item.type));
                        }
                    }
                }
            }
        }
    }
}
