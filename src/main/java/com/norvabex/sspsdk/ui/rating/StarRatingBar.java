package com.norvabex.sspsdk.ui.rating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A row of five-pointed stars with a gap between them, filled up to the rating. Its tint gives
 * the filled stars' colour (state activated) and the empty ones' (default).
 */
public final class StarRatingBar extends View {
    private static final int[] FILLED = {android.R.attr.state_activated};
    private int numStars = 5;
    private float rating;
    private int starSpacing;
    private ColorStateList tint = createTintList(0xFFFFB400, 0xFFDDDDDD);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarRatingBar(Context context) {
        super(context);
    }

    public static ColorStateList createTintList(int starColor, int backgroundColor) {
        return new ColorStateList(new int[][]{FILLED, {}}, new int[]{starColor, backgroundColor});
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        invalidate();
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    /**
     * An indicator only shows the rating: it takes no touches.
     */
    public void setIsIndicator(boolean isIndicator) {
        setEnabled(!isIndicator);
    }

    public void setStarSpacing(int spacing) {
        starSpacing = spacing;
        invalidate();
    }

    public void setProgressTintList(ColorStateList tint) {
        this.tint = tint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (numStars <= 0) {
            return;
        }
        float size = Math.min(getHeight(), (getWidth() - starSpacing * (numStars - 1f)) / numStars);
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < numStars; i++) {
            float left = i * (size + starSpacing);
            buildStar(left, size);
            paint.setColor(tint.getDefaultColor());
            canvas.drawPath(star, paint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(tint.getColorForState(FILLED, tint.getDefaultColor()));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle)), y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
