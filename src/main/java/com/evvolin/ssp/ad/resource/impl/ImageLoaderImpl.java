package com.evvolin.ssp.ad.resource.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.FileUtil;
import com.evvolin.ssp.ad.resource.ResourceDownloadListener;
import com.evvolin.ssp.ad.resource.ImageLoader;
import com.evvolin.ssp.ad.resource.ResourceDownloadManager;
import com.evvolin.ssp.ad.resource.ResourceLoader;
import com.evvolin.ssp.open.AdError;

import java.io.File;
import java.io.FileInputStream;

/**
 * Images come from the memory cache, then the file cache, then the network. The bitmap is set on
 * the view and the listener told on the main thread.
 */
public class ImageLoaderImpl extends ResourceLoader implements ImageLoader {

    @Override
    public void download(String url, ResourceLoadListener listener) {
        download(url, null, -1, listener);
    }

    @Override
    public void download(String url, int errorResId, ResourceLoadListener listener) {
        download(url, null, errorResId, listener);
    }

    /**
     * errorResId, when positive, is shown on the view if the image cannot be had.
     */
    @Override
    public void download(final String url, final ImageView imageView, final int errorResId, ResourceLoadListener listener) {
        final ResourceHandler handler = new ResourceHandler(listener);
        final File file = getImageFile(url);
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap == null && isFileCached(url, file)) {
            bitmap = decode(url, file.getPath());
        }
        if (bitmap != null) {
            deliver(handler, imageView, bitmap, url, file.getPath());
            return;
        }
        ResourceDownloadManager.download(url, file, new ResourceDownloadListener() {
            @Override
            public void onComplete(String url, String filePath) {
                deliver(handler, imageView, decode(url, filePath), url, filePath);
            }

            @Override
            public void onFail(String url, AdError error, String filePath) {
                if (imageView != null && errorResId > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(errorResId);
                        }
                    });
                }
                handler.sendMessage(buildErrorMessage(error));
            }
        });
    }

    private Bitmap decode(String url, String path) {
        Bitmap bitmap = null;
        try {
            FileInputStream is = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmapCache.put(url, bitmap);
        }
        return bitmap;
    }

    private void deliver(ResourceHandler handler, final ImageView imageView, final Bitmap bitmap, String url, String path) {
        if (imageView != null && bitmap != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
        handler.sendMessage(buildDownloadMessage(url, path));
    }

    private File getImageFile(String url) {
        return new File(FileUtil.getDownloadCacheFile(AdUtils.getContext()), "img_" + url.hashCode());
    }

    @Override
    public boolean isCached(String url) {
        return bitmapCache.get(url) != null || isFileCached(url, getImageFile(url));
    }

    /**
     * Reads the cached file's header; an image not cached yet is not known to be a gif.
     */
    @Override
    public boolean isGif(String url) {
        File file = getImageFile(url);
        if (!isFileCached(url, file)) {
            return false;
        }
        byte[] head = new byte[4];
        try {
            FileInputStream is = new FileInputStream(file);
            int read = is.read(head);
            is.close();
            return read == 4 && "GIF8".equals(new String(head, "US-ASCII"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Bitmap getCachedBitmap(String url) {
        return bitmapCache.get(url);
    }

    @Override
    public void into(String url, ImageView imageView) {
        download(url, imageView, -1, null);
    }
}
