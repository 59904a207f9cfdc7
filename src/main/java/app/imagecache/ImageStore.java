package app.imagecache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.Logger;

/**
 * Images on disk in the image cache directory, one file per key.
 */
public class ImageStore {
    @SuppressLint("StaticFieldLeak")
    private static ImageStore instance;
    private Context context;

    public static synchronized ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void save(Bitmap bitmap, String key, String format) {
        Bitmap.CompressFormat compressFormat = "png".equals(format) ? Bitmap.CompressFormat.PNG
                : "webp".equals(format) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(new File(CacheDirs.getImageDir(context), key))) {
            bitmap.compress(compressFormat, 100, out);
        } catch (IOException e) {
            Logger.logThrowable(e);
        }
    }

    public Bitmap load(String fileName) {
        File file = new File(CacheDirs.getImageDir(context), fileName);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
