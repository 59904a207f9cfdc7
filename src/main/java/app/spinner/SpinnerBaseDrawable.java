/*
 * Base drawable whose color, alpha and color filter all go to one anti-aliased fill Paint that
 * subclasses draw with. Opacity is always reported as translucent, whatever the color.
 */
package app.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SpinnerBaseDrawable extends Drawable {
    protected Paint paint;

    protected SpinnerBaseDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // A fixed default color, used until setColor is called.
        paint.setColor(0xFFaaaaaa);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
