/*
 * Base class for resource loaders. Its static caches, created on first construction, are shared by
 * every instance: a Bitmap LruCache, a byte-array LruCache and a timestamps map. Static factories
 * return new image and video loader implementations. isFileCached checks a file against its stored
 * download record. The message builders produce Messages that ResourceHandler, on the main looper,
 * turns into ResourceLoadListener calls.
 */
package com.evvolin.ssp.ad.resource;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.download.model.FileInfo;
import com.evvolin.ssp.ad.download.db.FileInfoStore;
import com.evvolin.ssp.ad.resource.impl.ImageLoaderImpl;
import com.evvolin.ssp.ad.resource.impl.VideoLoaderImpl;
import com.evvolin.ssp.open.AdError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class ResourceLoader {

    protected static Map<String, Long> timestamps;
    protected static LruCache<String, Bitmap> bitmapCache;
    protected static LruCache<String, byte[]> byteCache;


    /**
     * Every construction calls initCaches, but only fields that are still null get created, so
     * existing cache contents survive.
     */
    public ResourceLoader() {
        initCaches();
    }

    private void initCaches() {
        if (bitmapCache == null) {
            // Each LruCache gets a tenth of the heap, counted in bytes through sizeOf.
            final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            final int cacheSize = maxMemory / 10;
            bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Measuring by getByteCount makes the cache limit a byte budget rather than an
                    // entry count.
                    return value.getByteCount();
                }
            };
        }
        if (byteCache == null) {
            final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            final int cacheSize = maxMemory / 10;
            byteCache = new LruCache<String, byte[]>(cacheSize) {
                @Override
                protected int sizeOf(String key, byte[] value) {
                    return value.length;
                }
            };
        }
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
    }

    public static ImageLoader getImageLoader() {
        return new ImageLoaderImpl();
    }

    public static VideoLoader getVideoLoader() {
        return new VideoLoaderImpl();
    }

    /**
     * Returns true only when a stored record exists, the file exists, and the record's size is
     * nonzero and equals the file's length.
     */
    protected boolean isFileCached(String url, File file) {
        // Records are keyed by the decimal string of url.hashCode(), so two URLs with the same
        // hash share one record.
        FileInfo fileInfo = new FileInfoStore(AdUtils.getContext()).getFileInfo(url.hashCode() + "");
        if (fileInfo == null) return false;
        if (!file.exists()) return false; //文件不存在
        if (fileInfo.getSize() != file.length()) return false; //两者文件大小不一致
        // A zero-size record is rejected even when an empty file matches it.
        if (fileInfo.getSize() == 0) return false;

        return true;
    }

    /**
     * Sets no obj; the handler reads only the "error" entry for this message type.
     */
    protected Message buildErrorMessage(AdError error) {
        Message message = new Message();
        message.what = ResourceHandler.RESOURCE_DOWNLOAD_FAILED;
        Bundle data = new Bundle();
        data.putSerializable("error", error);
        message.setData(data);
        return message;
    }

    protected Message buildDownloadMessage(String url, String path) {
        Message message = new Message();
        message.what = ResourceHandler.RESOURCE_DOWNLOAD_SUCCEED;
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("path", path);
        message.setData(data);
        // The handler casts obj back to ResourceLoader and passes it to onResourcesLoaded.
        message.obj = this;
        return message;
    }

    public interface ResourceLoadListener {
        void onResourcesLoaded(ResourceLoader downloader, String url, String filePath, boolean isSplash);

        void onResourcesLoadFailed(AdError error);
    }

    /**
     * Built on the main looper, so listener callbacks run on the UI thread whichever thread sends
     * the message.
     */
    public static class ResourceHandler extends Handler {
        public static final int RESOURCE_DOWNLOAD_SUCCEED = 1;
        public static final int RESOURCE_DOWNLOAD_FAILED = 2;
        private ResourceLoadListener listener;

        public ResourceHandler(ResourceLoadListener listener) {
            super(Looper.getMainLooper());
            this.listener = listener;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case RESOURCE_DOWNLOAD_SUCCEED:
                    // A success drops any queued failure messages, and isSplash is always passed
                    // as false.
                    removeMessages(RESOURCE_DOWNLOAD_FAILED);

                    if (null != listener) {
                        listener.onResourcesLoaded((ResourceLoader) msg.obj,
                                data.getString("url"), data.getString("path"), false);
                    }

                    break;
                case RESOURCE_DOWNLOAD_FAILED:
                    // Removes further queued failures, so a burst of them reaches the listener
                    // once.
                    removeMessages(RESOURCE_DOWNLOAD_FAILED);
                    if (null != listener) {
                        listener.onResourcesLoadFailed((AdError) data.getSerializable("error"));
                    }
                    break;
            }
        }
    }

    /**
     * The base version does no lookup and returns null for every url.
     */
    public Bitmap getCachedBitmap(String url) {
        return null;
    }
}
