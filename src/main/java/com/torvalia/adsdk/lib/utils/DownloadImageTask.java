/*
 * Loads a bitmap for a URL, first from a disk cache keyed by the MD5 of the URL and otherwise by
 * downloading the body into a cache transaction and decoding it back from the cache. start() runs
 * doInBackground on a shared pool. The background step records the source and byte counts in
 * fields that onPostExecute reads on the main thread when it hands the result to the target. For
 * Callback targets, a failure posts onError to the main thread and sets mCompleted, so
 * onPostExecute does not also deliver the null result. In onlyDownload mode the cache is only
 * tested for existence, so a cache hit delivers a null bitmap.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torvalia.adsdk.lib.core.SdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Runs asynchronous cacheBitmap writes one at a time, in the order they were submitted.
     */
    private static final ExecutorService BITMAP_CACHE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so onError, raised on the worker thread, reaches the target on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //是否仅仅下载 图片
    private boolean onlyDownload = false;

    /**
     * At most five tasks run at once; later ones wait in the pool's queue.
     */
    private static final Executor FIX_EXECUTOR = Executors.newFixedThreadPool(5);

    /**
     * All task instances share one five-thread pool, so tasks started through start() share it.
     */
    private Executor mFixExecutor = FIX_EXECUTOR;

    private Target mTarget;

    private Context mContext;

    /**
     * mDownloadFrom, mRequestSize and mCacheSize are written in doInBackground and read back in
     * onPostExecute to build a DownloadDetail.
     */
    private int mDownloadFrom = DownloadDetail.FROM_UNKNOWN;
    private long mRequestSize;
    private long mCacheSize;

    /**
     * Volatile because the worker thread sets it before posting onError, and the main thread reads
     * it; a Callback target therefore gets either onError or onLoad, not both.
     */
    private volatile boolean mCompleted = false;

    /**
     * Result summary for DownloadDetailCallback. A network load of 2048 bytes gives requestSize
     * 2048, cacheSize 0 and from 1, while a cache hit gives requestSize 0 and cacheSize equal to
     * the cached file length.
     */
    public class DownloadDetail {
        public static final int FROM_CACHE = 2;

        private static final int FROM_UNKNOWN = 0;

        public static final int FROM_NETWORK = 1;


        public DownloadDetail(Bitmap bitmap, long requestSize,
                              long cacheSize,
                              int from) {
            this.bitmap = bitmap;
            this.requestSize = requestSize;
            this.cacheSize = cacheSize;
            this.from = from;
        }

        public final Bitmap bitmap;
        public final long requestSize;
        public final long cacheSize;
        public final int from;

        @Override
        public String toString() {
            return "DownloadDetail{" +
                    "requestSize=" + requestSize +
                    ", cacheSize=" + cacheSize +
                    ", from=" + from +
                    '}';
        }
    }


    /**
     * Receives the result on the main thread, null on failure unless the target is a Callback.
     */
    public interface Target {
        void onLoad(Bitmap bitmap);
    }

    public interface LoadCallback extends Target {

    }

    /**
     * Only targets of this type are told about failures through onError.
     */
    public interface Callback extends Target {
        void onError(Exception e);
    }

    /**
     * onLoad(Bitmap) is empty so subclasses implement only the detail overload; onPostExecute
     * calls the detail overload first and then this one.
     */
    public abstract static class DownloadDetailCallback implements Callback {

        @Override
        public void onLoad(Bitmap bitmap) {

        }

        abstract public void onLoad(DownloadDetail detail);
    }


    /**
     * Holds the view weakly so a pending task does not keep it alive; a null bitmap leaves the
     * current image unchanged.
     */
    private static class ImageViewTarget implements Target {

        private WeakReference<ImageView> mImg;

        public ImageViewTarget(ImageView img) {
            this.mImg = new WeakReference<>(img);
        }

        @Override
        public void onLoad(Bitmap bitmap) {
            ImageView imageView = mImg.get();
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The overload chosen fixes the target type, which decides whether failures reach onError or
     * arrive as onLoad(null).
     */
    public DownloadImageTask(Context context, Callback callback) {
        this.mTarget = callback;
        this.mContext = ContextUtils.getApplication(context);
    }

    public DownloadImageTask(Context context, LoadCallback callback) {
        this.mTarget = callback;
        this.mContext = ContextUtils.getApplication(context);
    }

    public DownloadImageTask(Context context, ImageView img) {
        this.mTarget = new ImageViewTarget(img);
        this.mContext = ContextUtils.getApplication(context);
    }

    public DownloadImageTask(Context context, DownloadDetailCallback callback) {
        this.mTarget = callback;
        this.mContext = ContextUtils.getApplication(context);
    }

    /**
     * Streams the HTTP GET body into the file in 1 KB reads and returns the byte total. An HTTP
     * error status makes getInputStream throw. The output file is opened only after the stream is
     * obtained, and any exception propagates after both streams are closed.
     */
    public static long download(String url, File file) throws Exception {
        InputStream input = null;
        OutputStream output = null;
        long downloadBytes = 0;
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.addRequestProperty("Host", u.getAuthority());
            connection.addRequestProperty("User-Agent", SdkConfig.ua);
            connection.setRequestMethod("GET");
            // Both the connect step and each read have a timeout.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            input = connection.getInputStream();
            int length;
            byte[] data = new byte[1024];
            output = new FileOutputStream(file.getPath());
            while ((length = input.read(data)) != -1) {
                output.write(data, 0, length);
                // Adds the count each read actually returned, which can be below 1024.
                downloadBytes += length;
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
            }
        }
        return downloadBytes;
    }

    /**
     * Checks only that the cache file exists without decoding it; any exception counts as a miss.
     */
    private boolean hasCache(String url) {
        if (mContext == null || url == null) {
            return false;
        }
        try {
            String key = CommonUtil.md5(url);
            File file = LruDiskUtils.get(mContext).file(key);
            return file != null && file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the decoded cached bitmap, or null on a miss or an exception.
     */
    private Bitmap tryFindCache(String url) {
        if (mContext == null || url == null) {
            return null;
        }
        try {
            String key = CommonUtil.md5(url);
            return LruDiskUtils.get(mContext).getAsBitmap(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must be set before start() to take effect, since doInBackground reads it.
     */
    public DownloadImageTask setOnlyDownload(boolean enable) {
        this.onlyDownload = enable;
        return this;
    }

    /**
     * Uses the shared pool instead of AsyncTask's default executor, so several images load in
     * parallel; only the first parameter is used as the URL.
     */
    public void start(String... params) {
        executeOnExecutor(mFixExecutor, params);
    }

    @Override
    protected Bitmap doInBackground(String... params) {

        // At least one parameter is required, because this read happens before the try block.
        String url = params[0];
        Bitmap bitmap = null;
        boolean shouldDownload = false;
        LruDiskUtils.Transaction transaction = null;
        try {
            if (TextUtils.isEmpty(url)) {
                // An empty URL is raised as an exception so it goes through the same error path as
                // a failed download.
                throw new NullPointerException("download image url empty");
            }
            if (onlyDownload) {
                shouldDownload = !hasCache(url);
            } else {
                bitmap = tryFindCache(url);
                shouldDownload = bitmap == null;
            }
            String key = CommonUtil.md5(url);
            if (shouldDownload) {
                // download writes into the file from transaction.start(). commit follows only a
                // completed download, and the catch calls fail for any exception after the
                // transaction was opened.
                transaction = LruDiskUtils.get(mContext).transaction(key);
                mRequestSize = download(url, transaction.start());
                transaction.commit();
                // Decodes the stored file again; a null result means the body was not a decodable
                // image and is treated as a failure.
                bitmap = tryFindCache(url);
                mCacheSize = 0;
                mDownloadFrom = DownloadDetail.FROM_NETWORK;
                if (bitmap == null) {
                    throw new NullPointerException("download image download fail");
                }
            } else {
                // Cache path: requestSize stays 0 and cacheSize takes the cached file length, or 0
                // if the cache returns no file.
                File file = LruDiskUtils.get(mContext).file(key);
                mRequestSize = 0;
                mCacheSize = file == null ? 0 : file.length();
                mDownloadFrom = DownloadDetail.FROM_CACHE;
            }

        } catch (Exception e) {
            Logger.e("Error", e.getMessage());
            e.printStackTrace();
            if (transaction != null) {
                transaction.fail();
            }
            // Other target types get no error call; onPostExecute later gives them onLoad(null).
            if (mTarget instanceof Callback) {
                mCompleted = true;

                final Exception ex = e;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((Callback) mTarget).onError(ex);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
            // The sizes are zeroed, but mDownloadFrom keeps any value set before the failure.
            mRequestSize = 0;
            mCacheSize = 0;
        }
        // Null on failure, and also on an onlyDownload cache hit, where nothing is decoded.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (mTarget instanceof Callback) {
            // True after onError was posted, so the failed result is not delivered a second time.
            if (mCompleted) {
                //已经调用过了
                return;

            } else {
                mCompleted = true;
                if (mTarget instanceof DownloadDetailCallback) {
                    ((DownloadDetailCallback) mTarget)
                            .onLoad(new DownloadDetail(bitmap, mRequestSize, mCacheSize, mDownloadFrom));
                }
                mTarget.onLoad(bitmap);
            }
        } else {
            mTarget.onLoad(bitmap);
        }
    }

    /**
     * With isSync the bitmap is written, recycled and the file length returned, so the caller must
     * not use the bitmap afterwards. Otherwise the write is queued on the single-thread executor,
     * the bitmap is not recycled, and -1 is returned at once.
     */
    private static long cacheBitmap(final Context context, final String url, final Bitmap bitmap, boolean isSync) {
        if (url == null || bitmap == null || context == null) {
            return -1;
        }
        if (isSync) {
            long size = cacheBitmap(context, url, bitmap);
            if (isSync && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return size;
        } else {
            BITMAP_CACHE_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    cacheBitmap(context, url, bitmap);
                }
            });
        }
        return -1;
    }

    /**
     * Returns the cached file's length after storing, or -1 on null input, a missing file or an
     * exception.
     */
    private static long cacheBitmap(Context context, String url, Bitmap bitmap) {
        if (url == null || bitmap == null || context == null) {
            return -1;
        }
        try {
            String key = CommonUtil.md5(url);
            LruDiskUtils.get(context).put(key, bitmap);
            File file = LruDiskUtils.get(context).file(key);
            if (file != null && file.exists()) {
                return file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return -1;
    }
}
