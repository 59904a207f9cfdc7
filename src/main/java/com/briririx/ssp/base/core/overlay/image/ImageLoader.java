package com.briririx.ssp.base.core.overlay.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.briririx.ssp.base.core.overlay.widget.GifImageView;
import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.click.ExecutorHolder;

/**
 * Fetches ad images over HTTP.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Fetches the image in the background and shows it in the view (as its image, or as the
     * background of a view that is not an ImageView).
     */
    public static void load(final View target, final String url) {
        if (target == null || TextUtils.isEmpty(url)) {
            return;
        }
        ExecutorHolder.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                if (bitmap == null) {
                    return;
                }
                Utils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target instanceof ImageView) {
                            ((ImageView) target).setImageBitmap(bitmap);
                        } else {
                            target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    /**
     * The body of the url, null when it can't be fetched. Blocks: call it off the main thread.
     */
    public static byte[] getByteArray(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            in = connection.getInputStream();
            return FileUtils.getByteFromStream(in);
        } catch (Exception e) {
            LogUtils.w("image not fetched: " + url);
            return null;
        } finally {
            FileUtils.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap loadBitmap(String url) {
        byte[] bytes = getByteArray(url);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The still image of the bytes, or null for a GIF (which the view animates) or no bytes.
     */
    public static Bitmap decodeBitmap(GifImageView view, byte[] bytes) {
        if (bytes == null || (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F')) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
