/*
 * Draws rain as thirty faint elliptical arcs that move slowly around a shared center placed above
 * and to the left of the view. onSizeChanged builds the arcs once, from the first width it sees.
 * After that, draw advances each arc and paints it with one shared stroke Paint on every frame,
 * scaling its opacity by the times factor. getColors picks the night or day palette from the same
 * isNight flag that sets the arc color.
 */
package com.video.lizhi.wearch.dynamicweather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class ArcRainDrawer extends BaseDrawer {

    /**
     * One Paint serves all arcs. Each ArcParticle sets its own color and stroke width on it before
     * drawing, so one arc's values do not carry over to the next.
     */
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ArrayList<ArcParticle> particles = new ArrayList<>();

    final int arcCount = 30;

    public ArcRainDrawer(Context context, boolean isNight) {
        super(context, isNight);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);

        // Particles are created only while the list is empty, so later size changes keep the
        // geometry built from the first width. For w = 1000, every arc is centered at (-300,
        // -1500), with a horizontal radius between 1300 and 3000 and a vertical radius of 92–96%
        // of that.
        if (particles.size() == 0) {
            float startX = -0.3f * w;
            float startY = 1.5f * -w;
            for (int i = 0; i < arcCount; i++) {
                float radiusX = randomValue(w * 1.3f, w * 3);
                float radiusY = radiusX * randomValue(0.92f, 0.96f);
                float paintWidth = scaleSpeed(randomFloat(1, 2.5f));
                // Alpha 0x33 gives 20% opacity and 0x66 gives 40%, before draw scales it by times.
                int color = isNight ? 0x33ffffff : 0x66ffffff;
                float sweepAngle = randomFloat(8, 15);
                // 30 and 99 are the start and end angles, in degrees, that bound where the arc
                // travels.
                ArcParticle p = new ArcParticle(startX, startY, radiusX, radiusY, paintWidth, 30, 99, sweepAngle, color);
                particles.add(p);
            }
        }

    }

    @Override
    protected int[] getColors() {
        return isNight ? Palette.nightColors : Palette.dayColors;
    }

    @Override
    public boolean draw(Canvas canvas, float times) {
        for (ArcParticle p : particles) {
            p.draw(canvas, arcPaint, times);
        }
        return true;
    }

    public static class ArcParticle {
        private final float centerX;
        private final float centerY;
        private final float radiusX;
        private final float radiusY;
        private final float strokeWidth;
        private final float startAngle;
        private final float endAngle;

        private final float sweepAngle;
        private final int color;
        private RectF rectF = new RectF();

        private float angle;
        private final float speed;

        public ArcParticle(float x, float y, float radiusX, float radiusY, float strokeWidth, float startAngle, float endAngle, float sweepAngle, int color) {
            this.centerX = x;
            this.centerY = y;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
            this.strokeWidth = strokeWidth;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.sweepAngle = sweepAngle;
            this.color = color;
            // Each arc starts at a random angle inside its range and gets its own base speed, so
            // the arcs do not move in step.
            angle = randomValue(startAngle, endAngle);
            speed = randomValue(0.5f, 0.9f);
        }

        public void draw(Canvas canvas, Paint paint, float times) {
            paint.setColor(withAlpha(times * (Color.alpha(color) / 255f), color));
            paint.setStrokeWidth(strokeWidth);

            // Each frame adds between 0.4 and about 1.08 degrees (a speed of 0.5–0.9 times a
            // jitter of 0.8–1.2). Once the arc would pass endAngle, it jumps back to start before
            // startAngle. With a sweep of 10, it wraps when angle exceeds 89 and restarts at 20.
            angle += speed * randomValue(0.8f, 1.2f);
            if (angle > endAngle - sweepAngle) {
                angle = startAngle - sweepAngle;
            }

            // The bounding oval is rewritten into the same RectF every frame. Because useCenter is
            // false and the paint style is STROKE, only the curve is drawn.
            rectF.left = centerX - radiusX;
            rectF.top = centerY - radiusY;
            rectF.right = centerX + radiusX;
            rectF.bottom = centerY + radiusY;
            canvas.drawArc(rectF, angle, sweepAngle, false, paint);

        }
    }
}
