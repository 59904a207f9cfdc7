package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.thread.AppExecutors;
import app.util.Logger;

/**
 * Downloads ad images (and the reward video) into the image cache before an ad is handed out, so
 * that ImageManager finds them on disk.
 */
public class AdCacheHelper {

    public interface CacheCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * Caches the files one after another on the io runner; the first failure ends the batch.
     */
    public static void cacheImages(final List<String> urls, final CacheCallback callback) {
        final List<String> list = new ArrayList<>(urls);
        AppExecutors.getIoRunner().execute(new Runnable() {
            @Override
            public void run() {
                for (String url : list) {
                    try {
                        cache(url);
                    } catch (Exception e) {
                        callback.onFailure(e);
                        return;
                    }
                }
                callback.onSuccess();
            }
        });
    }

    public static void cacheImage(String url, CacheCallback callback) {
        AppExecutors.getIoRunner().execute(new ImageCacheTask(url, callback));
    }

    /**
     * Downloads an image and decodes it; null when it can't be had.
     */
    public static CachedImage load(String url) {
        try {
            byte[] bytes = download(url);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            String path = new URL(url).getPath().toLowerCase();
            String format = path.endsWith(".png") ? "png" : path.endsWith(".webp") ? "webp" : "jpg";
            return bitmap == null ? null : new CachedImage(bitmap, format);
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    static void cache(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("empty url");
        }
        if (ImageManager.getInstance().isOnDisk(url)) {
            return;
        }
        byte[] bytes = download(url);
        try (FileOutputStream out = new FileOutputStream(ImageManager.getInstance().getDiskPath(url))) {
            out.write(bytes);
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                throw new IOException("download status " + conn.getResponseCode() + ": " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    public static class ImageCacheTask implements Runnable {
        private final String url;
        private final CacheCallback callback;

        public ImageCacheTask(String url, CacheCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                cache(url);
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess();
        }
    }
}
