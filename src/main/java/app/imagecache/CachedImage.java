package app.imagecache;

import android.graphics.Bitmap;

/**
 * A downloaded image and the format it is stored back in ("png", "jpg" or "webp").
 */
public class CachedImage {
    private final Bitmap bitmap;
    private final String format;

    public CachedImage(Bitmap bitmap, String format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFormat() {
        return format;
    }
}
