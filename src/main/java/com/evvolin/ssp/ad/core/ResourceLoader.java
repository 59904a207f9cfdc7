/*
 * Loads files from the app's packaged assets by path and decodes images into bitmaps held in a
 * static LRU cache that is created on first use. getAsset2Bitmap checks the cache first; on a miss
 * it reads the bytes through getAssetBytes and readStreamFully, decodes them, and caches only
 * successful results. getImageDrawable wraps the same lookup, taking its context from AdUtils. An
 * asset that cannot be opened yields null bytes and so a null bitmap.
 */
package com.evvolin.ssp.ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.evvolin.ssp.ad.codec.AdUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResourceLoader {

    /**
     * Paths are relative to the assets folder and are passed as the path argument of the loader
     * methods below.
     */
    public static final String IC_LOGO = "ubix/ic_logo.webp";
    public static final String IC_LOGO_DARK = "ubix/ic_logo_dark.webp";
    public static final String IC_CLOSE = "ubix/ic_close.webp";
    public static final String IC_VOLUME_OFF = "ubix/ic_volume_off.webp";
    public static final String IC_VOLUME_ON = "ubix/ic_volume_on.webp";
    public static final String IC_AUTO_PLAY = "ubix/ic_auto_play.webp";
    public static final String IC_CLOSE_GRAY = "ubix/ic_close_gray.webp";

    public static final String BG_JUMP_BUTTON_DOUBLE = "ubix/bg_jump_button_double.webp";
    public static final String BG_JUMP_BUTTON_TRIPLE = "ubix/bg_jump_button_triple.webp";
    public static final String BG_JUMP_BUTTON_DOUBLE_LIGHT = "ubix/bg_jump_button_double_light.webp";
    public static final String BG_JUMP_BUTTON_TRIPLE_LIGHT = "ubix/bg_jump_button_triple_light.webp";

    public static final String IC_ARROW_UP = "ubix/ic_arrow_up.webp";
    public static final String IC_CLOSE_LIGHT = "ubix/ic_close_light.png";
    public static final String IC_CLOSE_SHADE = "ubix/ic_close_shade.webp";
    public static final String IC_DOWNLOAD = "ubix/ic_download.webp";
    public static final String IC_DOWNLOAD_OPEN = "ubix/ic_download_open.webp";
    public static final String IC_DOWNLOAD_PAUSE = "ubix/ic_download_pause.webp";
    public static final String IC_HAND_SHAKE = "ubix/ic_hand_shake.webp";
    public static final String IC_SHAKE = "ubix/ic_shake.webp";
    public static final String IC_SLIDE_HAND = "ubix/ic_slide_hand.webp";
    public static final String IC_SLIDE_ARROW = "ubix/ic_slide_arrow.webp";

    public static final String IC_WEB_CLOSE ="ubix/ic_web_close.png";
    public static final String IC_WEB_BACK = "ubix/ic_web_back.png";

    // Decoded asset bitmaps keyed by the hash of their asset path
    protected static LruCache<Integer,Bitmap> bitmapCache;

    /**
     * Capacity is one tenth of the maximum heap, clamped to int range before the cast so it cannot
     * overflow; e.g. 512 MB gives 53,687,091. With no sizeOf override, LruCache counts this limit
     * in entries, not bytes.
     */
    private static void initBitmapCache() {
        if (bitmapCache == null) {
            int sizeMax = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            bitmapCache = new LruCache<>(sizeMax / 10);
        }
    }

    public static Bitmap getAsset2Bitmap(Context context, String path) {
        initBitmapCache();
        int hashCode = path.hashCode();
        Bitmap bitmap = bitmapCache.get(hashCode);
        if (bitmap == null) {
            byte[] data = getAssetBytes(context, path);
            // Null or empty data skips decoding, so the bitmap stays null.
            if (data != null && data.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            // Only successful decodes are stored, so a failed path is read and decoded again on
            // each call.
            if (bitmap != null) {
                bitmapCache.put(hashCode, bitmap);
            }
        }
        return bitmap;
    }


    /**
     * Any exception, such as a missing asset, is printed and null is returned; readStreamFully
     * closes the opened stream.
     */
    public static byte[] getAssetBytes(Context context, String path) {
        byte[] data = null;
        try {
            InputStream is = context.getAssets().open(path);
            data = readStreamFully(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Shares the bitmap cache; if loading fails, a null bitmap is passed to BitmapDrawable.
     */
    public static Drawable getImageDrawable(String path) {
        return new BitmapDrawable(getAsset2Bitmap(AdUtils.getContext(), path));
    }

    /**
     * Copies 1024-byte chunks until read returns -1; after a read error it returns the bytes
     * gathered so far. Both streams are closed here, including the caller's.
     */
    private static byte[] readStreamFully(InputStream is) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so its buffer can still be read
        // afterwards.
        return outputStream.toByteArray();
    }
}
