/*
 * Rounds the corners of images loaded through Glide. The constructor turns a radius in dp into
 * pixels. Each transform call then draws the whole source, unscaled, into a same-size ARGB_8888
 * bitmap, which is taken from the pool or newly created, through a paint that fills only a rounded
 * rectangle.
 */
package com.video.lizhi.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Per instance, so each transform draws with the radius given to its own constructor.
     */
    private float radius = 0f;


    public GlideRoundTransform()  {
        this(5);
    }

    public GlideRoundTransform(int dp) {
        super();
        // Uses the system display density, so at a density of 3.0 the default 5 dp becomes a 15 px
        // corner radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source's own width and
        // height.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            // Fallback when the pool returns no bitmap to reuse.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels to the same coordinates, so filling a rectangle of the
        // source's size copies it one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The area outside the rounded shape is never painted, so on a new bitmap those corners
        // stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

}
