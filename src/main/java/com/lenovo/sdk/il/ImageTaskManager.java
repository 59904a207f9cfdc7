package com.lenovo.sdk.il;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.sdk.ads.ImageCacheUtils;
import com.lenovo.sdk.ads.Logger2;
import com.lenovo.sdk.download.DownloadHelper;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the images of LXImageViews: from the memory cache at once, else on a worker thread from
 * the disk cache or the network (filling the disk cache), and hands the result to the view on the
 * main thread. A GIF is played as a Movie.
 */
public class ImageTaskManager {
    private static ImageTaskManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapCache cache = BitmapCache.getInstance();
    private boolean diskPathSet;

    public static synchronized ImageTaskManager getInstance() {
        if (instance == null) {
            instance = new ImageTaskManager();
        }
        return instance;
    }

    /**
     * Puts the disk cache under the app's external cache directory, once.
     */
    public synchronized void setPackageName(String packageName) {
        if (diskPathSet) {
            return;
        }
        diskPathSet = true;
        cache.setDiskCachePath(ImageCacheUtils.getPictureCacheDir(packageName).getAbsolutePath());
        new Thread(new ForcedCacheInitTask(cache)).start();
    }

    public void load(final LXImageView view, final String url, final ImageConfig.ImageSource source,
                     final ImageConfig.ImageShape shape, final int sampleSize, final int requestSize) {
        view.onLoadStarted();
        Bitmap cached = cache.getBitmapFromMemCache(url, requestSize, requestSize);
        if (cached != null) {
            view.applyBitmap(cached, shape);
            view.onLoadSucceeded();
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Object image = decode(view, url, source, requestSize);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image instanceof Bitmap) {
                            cache.addBitmapToMemCache((Bitmap) image, url, requestSize, requestSize);
                            view.applyBitmap((Bitmap) image, shape);
                            view.onLoadSucceeded();
                        } else if (image instanceof Movie) {
                            view.setGifSource((Movie) image);
                            view.onLoadSucceeded();
                        } else {
                            view.showDefaultImage();
                            view.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    private Object decode(LXImageView view, String url, ImageConfig.ImageSource source, int requestSize) {
        try {
            switch (source) {
                case LOCAL:
                case UNINSTALL_APK:
                case INSTALL_APK:
                    return BitmapFactory.decodeFile(url);
                case RESOURCE:
                    return BitmapFactory.decodeResource(view.getResources(), Integer.parseInt(url));
                default:
                    if (cache.isDiskCacheAvailable()) {
                        Object image = cache.getBitmapFromDiskCache(url, requestSize, requestSize);
                        if (image != null) {
                            return image;
                        }
                    }
                    byte[] data = DownloadHelper.downloadBytes(url);
                    if (data == null) {
                        return null;
                    }
                    if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                        return Movie.decodeByteArray(data, 0, data.length);
                    }
                    if (cache.isDiskCacheAvailable()) {
                        cache.addStreamToDiskCache(url, new ByteArrayInputStream(data));
                    }
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
            Logger2.log(e);
            return null;
        }
    }
}
