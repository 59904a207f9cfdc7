/*
 * Shows images in ImageViews through three sources, all keyed by the MD5 of the URL: a file in the
 * CacheDirs image directory, an in-memory LruCache, and a background task that tries ImageStore
 * and then AdCacheHelper. display checks the disk file first and decodes it on the calling thread,
 * then tries memory, and otherwise queues ImageLoadTask on the IO runner. That task fills the
 * caches and posts the scaled bitmap to the main handler. trimDiskCache prunes the image
 * directory, first by age and then by count.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import ad.reward.RewardAdManager;
import app.sdk.report.ErrorReporter;
import app.thread.AppExecutors;
import app.util.Logger;
import app.util.Md5Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ImageManager {
    private static ImageManager instance;
    private final LruCache<String, Bitmap> memCache;
    private final ImageStore diskStore;

    private ImageManager() {
        // maxMemory() is in bytes, so dividing by 1024 gives KB and then by 8 gives an eighth. A
        // 256 MB heap gives 262,144 KB / 8 = 32,768 KB of cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        memCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are counted in KB to match the limit. A 40,000-byte bitmap counts as 39,
                // because integer division drops the remainder.
                return bitmap.getByteCount() / 1024;
            }
        };

        diskStore = ImageStore.getInstance();
    }

    /**
     * Orders files by last-modified time, ascending, so the oldest file comes first.
     */
    private static final class ImageFileTimeComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            return compareLong(file1.lastModified(), file2.lastModified());
        }

        private int compareLong(long a, long b) {
            return Long.compare(a, b);
        }
    }

    /**
     * Returns an empty list when listFiles() gives null. Otherwise the list is a fixed-size view
     * of the array, so callers can delete the files but cannot remove list elements.
     */
    static List<File> sortedFiles(File dir) {
        List<File> files = new LinkedList<>();
        File[] tfiles = dir.listFiles();
        if (tfiles != null) {
            files = Arrays.asList(tfiles);
            Collections.sort(files, new ImageFileTimeComparator());
        }
        return files;
    }

    private void putMemCache(String key, Bitmap bitmap) {
        // An existing entry is kept rather than replaced. The get call also marks that entry as
        // recently used.
        if (getMemCache(key) == null) {
            memCache.put(key, bitmap);
        }
    }

    private void putDiskCache(String key, Bitmap bitmap, String format) {
        diskStore.save(bitmap, key, format);
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    private Bitmap loadFromDisk(String fileName) {
        return diskStore.load(fileName);
    }

    private Bitmap getMemCache(String key) {
        return memCache.get(key);
    }

    private void removeMemCache(String key) {
        if (getMemCache(key) != null) {
            memCache.remove(key);
        }
    }

    public String getDiskPath(String url) {
        // The path depends only on the URL's MD5 inside the image directory, the same file that
        // isOnDisk tests.
        String imageDir = CacheDirs.getImageDir(RewardAdManager.getInstance().getApplication().getApplicationContext()).getAbsolutePath();
        String fileMd5 = Md5Utils.md5(url);
        File file = new File(imageDir, fileMd5);
        return file.getAbsolutePath();
    }

    public void trimDiskCache() {
        File dir = CacheDirs.getImageDir(RewardAdManager.getInstance().getApplication().getApplicationContext());
        List<File> files = sortedFiles(dir);
        if (files != null) {
            for (File file : files) {
                // 1 * 60 * 60 * 1000 is 3,600,000 ms, so any file last modified more than an hour
                // ago is deleted.
                if (System.currentTimeMillis() > file.lastModified() + 1 * 60 * 60 * 1000) {
                    if (file.delete()) {
                        Logger.info("ImageManager", file.getAbsolutePath() + " deleted");
                    }
                }
            }
        }
        // The directory is listed again so that the count limit applies only to the files that
        // survived the age pass.
        files = sortedFiles(dir);
        // Only the 20 most recently modified files are kept. For example, with 25 files, indices
        // 0 to 4 are deleted.
        if (files.size() > 20) {
            for (int i = 0; i < files.size() - 20; i++) {
                files.get(i).delete();
            }
        }
    }

    public void display(final String url, final ImageView imageView, final int maxWidth, final int maxHeight, final ImageLoadCallback loadCallback) {
        try {
            if (TextUtils.isEmpty(url)) {
                if (loadCallback != null) {
                    loadCallback.onFailure();
                }
                return;
            }

            if (isOnDisk(url)) {
                // A disk hit is decoded and scaled on the calling thread and does not fill the
                // memory cache. If decoding gives null and a size is set, the scaling throws, and
                // the catch below reports it and calls onFailure.
                final Bitmap bitmap = scaleBitmap(BitmapFactory.decodeFile(ImageManager.getInstance().getDiskPath(url)), maxWidth, maxHeight);
                imageView.setImageBitmap(bitmap);
                if (loadCallback != null) {
                    loadCallback.onSuccess(System.currentTimeMillis());
                }
            } else {
                final String fileName = Md5Utils.md5(url);
                // The memory key is the same MD5 used for the disk file name.
                final Bitmap bitmap = getMemCache(fileName);
                if (bitmap != null) {
                    final Bitmap scaleBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
                    Logger.info("ImageManager", "load from memCache");
                    imageView.setImageBitmap(scaleBitmap);
                    if (loadCallback != null) {
                        loadCallback.onSuccess(System.currentTimeMillis());
                    }
                } else {
                    // 异步任务
                    ImageLoadTask imageLoadTask = new ImageLoadTask(
                            imageView,
                            url,
                            fileName,
                            instance,
                            maxWidth,
                            maxHeight,
                            loadCallback
                    );
                    // The task runs later on the IO runner, so this catch does not see its
                    // exceptions. Its onSuccess is delivered on the main thread, but its onFailure
                    // runs on the IO thread.
                    AppExecutors.getIoRunner().execute(imageLoadTask);
                }
            }
        } catch (Exception e) {
            // Exceptions from the synchronous paths are reported to ErrorReporter and turned into
            // onFailure.
            ErrorReporter.getInstance().report(e);
            if (loadCallback != null) {
                loadCallback.onFailure();
            }
        }
    }

    public void displayOriginal(String url, ImageView imageView, ImageLoadCallback loadCallback) {
        // Passing 0 for both sizes makes scaleBitmap return the bitmap unchanged.
        display(url, imageView, 0, 0, loadCallback);
    }

    public boolean isOnDisk(String url) {
        String imageDir = CacheDirs.getImageDir(RewardAdManager.getInstance().getApplication().getApplicationContext()).getAbsolutePath();
        String fileMd5 = Md5Utils.md5(url);
        File file = new File(imageDir, fileMd5);
        return file.exists();
    }

    public void remove(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String fileName = Md5Utils.md5(url);
                // Only the memory entry is removed. The disk file stays, so a later display still
                // finds it through isOnDisk.
                removeMemCache(fileName);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    private static class ImageLoadTask implements Runnable {
        /**
         * The view is held weakly so a queued task does not keep it alive. If the view has been
         * collected, the bitmap is dropped and no callback is made.
         */
        private final WeakReference<ImageView> imageRef;
        private final ImageManager manager;
        private final String url;
        private final String cacheKey;
        private final int width;
        private final int height;
        private final ImageLoadCallback callback;

        public ImageLoadTask(ImageView imageView, String url, String cacheKey, ImageManager manager, int width, int height, ImageLoadCallback callback) {
            this.imageRef = new WeakReference<>(imageView);
            this.manager = manager;
            this.url = url;
            this.cacheKey = cacheKey;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        protected Bitmap loadBitmap() {
            // ImageStore is tried first. A bitmap from AdCacheHelper is then saved to both the
            // memory cache and ImageStore, together with its format.
            Bitmap bitmap = manager.loadFromDisk(cacheKey);
            if (bitmap != null) {
                manager.putMemCache(cacheKey, bitmap);
                Logger.info("ImageManager", "load from Disk");
                return bitmap;
            }

            CachedImage cachedImage = AdCacheHelper.load(url);
            if (cachedImage != null && cachedImage.getBitmap() != null) {
                Logger.info("ImageManager", "load from DownLoad");
                bitmap = cachedImage.getBitmap();
                manager.putMemCache(cacheKey, bitmap);
                manager.putDiskCache(cacheKey, bitmap, cachedImage.getFormat());
                return bitmap;
            }

            Logger.info("ImageManager", "load failed");
            return null;
        }

        protected void applyBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                // Scaling happens on the IO thread, so only setImageBitmap and the callback run on
                // the main thread.
                final Bitmap scaledBitmap = manager.scaleBitmap(bitmap, width, height);
                final ImageView view = imageRef.get();
                if (view != null) {
                    AppExecutors.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(scaledBitmap);
                            if (callback != null) {
                                callback.onSuccess(System.currentTimeMillis());
                            }
                        }
                    });
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }

        @Override
        public void run() {
            applyBitmap(loadBitmap());
        }
    }

    /**
     * 将 bitmap 按指定宽高进行缩放
     * @param bitmap    待缩放的图片
     * @param maxWidth  目标宽度
     * @param maxHeight 目标高度
     * @return  缩放后的图片
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // 如果宽和高任意一项为0, 则不缩放
        if (maxWidth == 0 || maxHeight == 0) {
            // If either size is 0, the source bitmap is returned as is.
            return bitmap;
        }

        // 提前从原图中得到宽高
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 通过设置 Matrix 的缩放比例实现宽高的缩放
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio is not kept. Scaling 200×100
        // into 100×100 gives factors 0.5 and 1.0, which squeezes the image horizontally.
        float scaleWidth = (float) maxWidth / bitmapWidth;
        float scaleHeight = (float) maxHeight / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        // The final true turns on filtering, which smooths the resampled pixels.
        return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmapWidth,
                bitmapHeight,
                matrix,
                true
        );
    }
}
