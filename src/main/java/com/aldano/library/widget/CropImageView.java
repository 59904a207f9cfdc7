package com.aldano.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows a picture with a focus frame (rectangle or circle) of a set size at its centre, the rest
 * dimmed, and saves the part under the frame scaled to a given size as a JPEG file.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint.setColor(0xAF000000);
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        invalidate();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    /** The focus frame in view coordinates. */
    public RectF getFocusRect() {
        float left = (getWidth() - focusWidth) / 2f, top = (getHeight() - focusHeight) / 2f;
        return new RectF(left, top, left + focusWidth, top + focusHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path focus = new Path();
        if (focusStyle == Style.CIRCLE) {
            RectF rect = getFocusRect();
            focus.addCircle(rect.centerX(), rect.centerY(), Math.min(focusWidth, focusHeight) / 2f, Path.Direction.CW);
        } else {
            focus.addRect(getFocusRect(), Path.Direction.CW);
        }
        mask.op(focus, Path.Op.DIFFERENCE);
        canvas.drawPath(mask, maskPaint);
    }

    /**
     * Saves what the frame shows as outputX x outputY into folder, off the main thread; the
     * listener hears on the main thread. The saved picture is always the frame's rectangle, so
     * isSaveRectangle changes nothing here.
     */
    public void saveBitmapToFile(final File folder, final int outputX, final int outputY, boolean isSaveRectangle) {
        final File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        final Bitmap cropped = cropped(outputX, outputY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                if (cropped != null) {
                    folder.mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        ok = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (Exception e) {
                        ok = false;
                    }
                }
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onBitmapSaveSuccess(file);
                        } else {
                            listener.onBitmapSaveError(file);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap cropped(int outputX, int outputY) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || outputX <= 0 || outputY <= 0) {
            return null;
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(whole));
        RectF rect = getFocusRect();
        Bitmap part = Bitmap.createBitmap(whole, (int) Math.max(0, rect.left), (int) Math.max(0, rect.top),
                (int) Math.min(rect.width(), getWidth()), (int) Math.min(rect.height(), getHeight()));
        return Bitmap.createScaledBitmap(part, outputX, outputY, true);
    }
}
