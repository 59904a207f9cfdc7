/*
 * Two-level bitmap cache. The memory level is an LRU keyed by URL plus target width and height.
 * The disk level is a DiskLruCache keyed by the MD5 hex of the URL alone, so one stored stream can
 * be decoded at many sizes. The singleton builds the memory cache at once and opens the disk cache
 * on a background thread. Every disk read or write waits on diskLock until initDiskCache has set
 * diskCacheReady and called notifyAll. Writers copy a raw InputStream into value 0 of an entry,
 * and readers decode that value back into a bitmap.
 */
package com.lenovo.sdk.il;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.lenovo.sdk.ads.BitmapDecoder;
import com.lenovo.sdk.ads.ImageCacheUtils;
import com.lenovo.sdk.ads.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片加载/磁盘加载
 */

public class BitmapCache {

    /**
     * Entries are weighed in kilobytes by BitmapLruCache.sizeOf, so the limit passed in by
     * initMemCache is also in KB.
     */
    private LruCache<String, Bitmap> memoryCache;
    private static volatile BitmapCache instance;
    /**
     * Default root under external storage; diskCachePath starts from it and can be replaced
     * through setDiskCachePath.
     */
    private static String diskCacheDir = Environment.getExternalStorageDirectory()
            .toString() + "/lx/picture/ps/";
    /**
     * Null until initDiskCache opens it. It stays null when free space is too small or opening
     * fails, and every disk method then skips the disk level.
     */
    private DiskLruCache diskLruCache;
    /**
     * Guards diskLruCache and diskCacheReady, and is the monitor that readers and writers wait on
     * until the first init finishes.
     */
    private final Object diskLock = new Object();
    /**
     * Only ever set to true, by initDiskCache, so after the first init waiting threads go on even
     * when diskLruCache is null.
     */
    private boolean diskCacheReady = false;

    // 默认的磁盘缓存路径
    private String diskCachePath = diskCacheDir;

    /**
     * The disk init runs on its own thread, so getInstance returns before the disk cache is open,
     * while the memory cache is usable at once.
     */
    private BitmapCache() {
        initMemCache();
        new Thread(new CacheInitTask(this)).start();
    }


    /**
     * Bytes held by the bitmap, taken from row bytes times height or from getByteCount depending
     * on the two API-level checks; BitmapLruCache divides this by 1024.
     */
    int sizeOfBitmap(Bitmap bitmap) {
        if (!ImageCacheUtils.isKitKatOrLater() || !ImageCacheUtils.isHoneycombMr1OrLater()) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return bitmap.getByteCount();
        }
    }

    // Halves the maximum size until it fits into the free space
    private long calculateDiskCacheSize(File dir) {
        long size = 0;
        final long MIN_SIZE = 1024 * 1024 * 10;
        final long MAX_SIZE = 1024 * 1024 * 400;
        long space = ImageCacheUtils.getAvailableSize(dir);
        // Under 10 MB free, -1 tells initDiskCache not to open a disk cache at all.
        if (space < MIN_SIZE) {
            return -1;
        } else {
            size = MAX_SIZE;
            // For example, with 150 MB free, 400 MB halves to 200 MB and then to 100 MB, which is
            // returned.
            while (size > space) {
                size /= 2;
            }
        }
        return size;
    }

    public static BitmapCache getInstance() {
        // Double-checked lock on a volatile field, so construction is published safely.
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    /**
     * Lower-case hex, two digits per byte with a zero pad, so an MD5 digest becomes 32 characters.
     * The 0xFF mask stops sign extension, so byte -1 gives "ff" and 0x0A gives "0a".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Disk key is the hex MD5 of the URL bytes in the platform charset. If MD5 is unavailable, the
     * decimal String.hashCode is used instead, and that can carry a minus sign.
     */
    private String md5Key(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private void initMemCache() {
        Logger2.log("initMemCache");
        // One eighth of the max heap in KB, capped at 32 MB; e.g. a 512 MB heap gives 65536, so
        // 32768 KB is used.
        final int memClass = Math.round(Runtime.getRuntime().maxMemory() * 0.125f / 1024.0f);
        int cacheSize = memClass > 32 * 1024 ? 32 * 1024 : memClass;
        memoryCache = new BitmapLruCache(this, cacheSize);
    }

    /**
     * The key includes the requested size, so the same URL at 100x100 and at 200x200 is held as
     * two bitmaps under "url#W100#H100" and "url#W200#H200".
     */
    private String memCacheKey(String url, int width, int height) {
        return url + "#W" + width + "#H" + height;
    }

    Bitmap getBitmapFromMemCache(String url, int width, int height) {
        Logger2.log("getBitmapFromMemCache url = " + url +
                " width = " + width +
                " height = " + height);
        final String key = memCacheKey(url, width, height);
        // Null on a miss; this method never consults the disk level.
        return memoryCache == null ? null : memoryCache.get(key);
    }

    void addBitmapToMemCache(Bitmap bitmap, String url, int width, int height) {
        Logger2.log("addBitmapToMemCache url = " + url +
                " width = " + width +
                " height = " + height);
        // Empty URLs and null bitmaps are dropped without notice; a put under an existing key
        // replaces the old bitmap.
        if (!TextUtils.isEmpty(url) && bitmap != null && memoryCache != null) {
            memoryCache.put(memCacheKey(url, width, height), bitmap);

        }
    }

    public void setDiskCachePath(String diskCachePath) {
        this.diskCachePath = diskCachePath;
    }

    /**
     * Blocks until the first disk init has run, then copies the stream into value 0 under the
     * URL's MD5 key while holding diskLock, so other disk reads and writes wait for the whole
     * copy.
     */
    void addStreamToDiskCache(String url, InputStream is) {
        Logger2.log("addStreamToDiskCache url = " + url);
        synchronized (diskLock) {
            // A loop rather than an if guards against spurious wakeups; an interrupt restores the
            // flag and drops the write.
            while (!diskCacheReady) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                    Logger2.log(e);
                    Thread.currentThread().interrupt();
                    return;
                }

            }

            if (diskLruCache != null) {
                final String key = md5Key(url);
                BufferedOutputStream out = null;
                BufferedInputStream in = null;
                DiskLruCache.Editor editor = null;
                try {

                    editor = diskLruCache.edit(key);
                    // DiskLruCache returns null while another editor holds this key, and the write
                    // is then skipped.
                    if (editor == null) {
                        return;
                    }
                    in = new BufferedInputStream(is);
                    out = new BufferedOutputStream(editor.newOutputStream(0));
                    int read;
                    while ((read = in.read()) != -1) {
                        out.write(read);
                    }
                    editor.commit();
                } catch (Exception e) {
                    // On any failure the editor is aborted so the partial entry is discarded
                    // rather than committed.
                    Logger2.log(e);
                    if (editor != null) {
                        try {
                            editor.abort();
                        } catch (Exception ex) {
                            Logger2.log(ex);
                        }
                    }
                } finally {
                    // Closing the buffered wrapper also closes the caller's stream.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        Logger2.log(e);
                    }
                }
            }
        }
    }

    /**
     * Without forced, this acts only when no cache is open or it has been closed; forced closes
     * the current cache and reopens at diskCachePath. Every path ends by marking the cache ready
     * and waking all waiters.
     */
    public void initDiskCache(boolean forced) {
        Logger2.log("initDiskCache");
        synchronized (diskLock) {
            if (diskLruCache == null || diskLruCache.isClosed() || forced) {
                try {
                    if (diskLruCache != null && forced) {
                        diskLruCache.close();
                    }
                } catch (IOException e) {
                    Logger2.log("mDiskLruCache delete=" + e);
                }
                diskLruCache = null;
                File dir = new File(diskCachePath);
                if (!dir.exists()) {
                    Logger2.log("mkdirs for diskcache");
                    dir.mkdirs();
                }

                // Gets -1 when free space is under 10 MB, which leaves diskLruCache null.
                long diskCacheSize = calculateDiskCacheSize(dir);
                Logger2.log("initDiskCache diskCacheSize ＝ " + diskCacheSize);
                if (diskCacheSize > 0) {

                    try {
                        // App version 2 and one value per entry; index 0 is the only value this
                        // class writes and reads. DiskLruCache discards entries written under a
                        // different app version.
                        diskLruCache = DiskLruCache
                                .open(dir, 2, 1,
                                        diskCacheSize);
                    } catch (IOException e) {
                        diskLruCache = null;
                        Logger2.log(e);
                    }
                } else {
                    Logger2.warn("disk space not enough! space = " +
                            ImageCacheUtils.getAvailableSize(dir));
                }
            }
            // Set even when opening failed, so waiting callers wake and see a null cache instead
            // of blocking forever.
            diskCacheReady = true;
            diskLock.notifyAll();
        }
    }


    /**
     * 获取zip资源的缓存文件
     */
    Bitmap getBitmapFromZipDiskCache(String url, int width, int height) {
        Logger2.log("getBitmapFromZipDiskCache url = " + url +
                " width = " + width +
                " height = " + height);

        // Width and height only reach the log; the entry goes through BitmapDecoder.decodeStream
        // named "preview.png" and is not sampled to the requested size.
        String key = md5Key(url);
        Bitmap bitmap = null;
        synchronized (diskLock) {
            while (!diskCacheReady) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                    Logger2.log(e);
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            if (diskLruCache != null) {
                InputStream is = null;
                try {
                    // A null snapshot means no committed entry for this key. The decode runs while
                    // diskLock is held, so disk writes wait for it.
                    DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                    if (snapshot == null) {
                        return null;
                    }
                    is = snapshot.getInputStream(0);
                    if (is != null) {
                        bitmap = BitmapDecoder.decodeStream((FileInputStream) is, "preview.png");
                    }
                } catch (IOException e) {
                    Logger2.log(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Logger2.log(e);
                        }
                    }
                }
            }
            return bitmap;
        }
    }

    /**
     * False while no cache is open. When the directory is missing or has lost read or write
     * permission, a forced reinit starts on a new thread and false is returned, so a later call
     * may see the reopened cache.
     */
    boolean isDiskCacheAvailable() {
        if (diskLruCache == null) {
            return false;
        }
        File dir = new File(diskCachePath);
        if (dir.exists() && dir.canRead() && dir.canWrite()) {
            return true;
        }
        new Thread(new ForcedCacheInitTask(this)).start();
        return false;
    }

    /**
     * Same wait-and-read path as the zip variant, but decodes with BitmapDecoder.decodeSampled
     * against the requested width and height. It returns null on a miss, an interrupt or a failed
     * read.
     */
    Object getBitmapFromDiskCache(String url, int width, int height) {
        Logger2.log("getBitmapFromDiskCache url = " + url +
                " width = " + width +
                " height = " + height);
        final String key = md5Key(url);
        Object bitmap = null;
        synchronized (diskLock) {
            while (!diskCacheReady) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                    Logger2.log(e);
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            if (diskLruCache != null) {
                InputStream is = null;
                try {
                    DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                    if (snapshot == null) {
                        return null;
                    }
                    is = snapshot.getInputStream(0);
                    if (is != null) {
                        bitmap = BitmapDecoder.decodeSampled(is, width, height);
                    }
                } catch (IOException e) {
                    // a failed read counts as a cache miss
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                }
            }
            return bitmap;
        }
    }

}
