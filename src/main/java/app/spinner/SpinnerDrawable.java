/*
 * Draws a twelve-tick loading spinner that turns in 30-degree jumps. The animator moves
 * rotationAngle through onAnimationUpdate, which invalidates the drawable so draw repaints. The
 * tick path is rebuilt only when the size of the bounds changes. Nothing moves until start is
 * called, and stop detaches the listener so a later start can attach it again.
 */
package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends SpinnerBaseDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int rotationAngle = 0;
    protected Path tickPath = new Path();
    protected ValueAnimator animator;

    public SpinnerDrawable() {
        // Counts from 30 to 3600 linearly, because of the null interpolator, over ten seconds and
        // restarts forever, which is about one full turn per second.
        animator = ValueAnimator.ofInt(30, 360 * 10);
        animator.setDuration(1000 * 10);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        // The tick's unit size, at least one pixel. A bounds 44 wide gives 2, so the tick is a
        // capsule 4 thick spanning x from 32 to 44 at the vertical center.
        final float unitSize = Math.max(1, width / 22f);
        if (lastWidth != width || lastHeight != height) {
            tickPath.reset();
            //tick body
            tickPath.addCircle(width - unitSize, height / 2f,
                    unitSize, Path.Direction.CW);
            tickPath.addRect(width - 5f * unitSize, height / 2f - unitSize,
                    width - unitSize, height / 2f + unitSize,
                    Path.Direction.CW);
            tickPath.addCircle(width - 5f * unitSize, height / 2f,
                    unitSize, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        // The base rotation, plus one 30-degree turn before each of the twelve draws, covers the
        // full circle. The first tick drawn sits 30 degrees past rotationAngle.
        canvas.rotate(rotationAngle, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Alpha runs from 85 up to 272. Values past 255 are capped at 255, so the last ticks
            // render fully opaque.
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(tickPath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps the angle down to a multiple of 30; for example, 1234 becomes
        // 1230, so the ticks jump rather than glide.
        rotationAngle = ((Integer) valueAnimator.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is attached only when the animator is not running, so repeated start
            // calls do not add it twice.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Listeners are removed before cancel, so the cancel itself fires no callback here,
            // and the next start attaches this drawable again.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
