/*
 * Draws a circular countdown: a translucent grey full ring, a light arc covering
 * progress/maxProgress of the ring clockwise from twelve o'clock, the remaining time in large
 * centred text, and up to two small hint lines above and below it. setPositionAndDuration drives
 * both the arc and the countdown from the same millisecond values and redraws. Of the other
 * setters, only setProgress and setProgressNotInUiThread trigger a redraw. Drawing always uses a
 * square of the shorter side, anchored at the top-left corner.
 */
package com.lenovo.sdk.mdi.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class LXPlayProgressBar extends View {
    private final RectF arcBounds = new RectF();
    private final Paint paint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    /**
     * Denominator of the arc fraction. The sweep is computed in floating point, so a value of 0
     * gives an infinite or NaN angle rather than an exception.
     */
    private int maxProgress = 100;
    private int progress = 0;
    private String txtHint1;
    private String txtHint2;
    private int currentPosition;
    private int duration;

    /**
     * Used only to derive a 2 px inset (5 - 3) for the ring's left and top edges.
     */
    private final int paddingX = 5;
    private final int paddingY = 5;

    public LXPlayProgressBar(Context context) {
        super(context);
    }

    public LXPlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Truncates milliseconds to whole seconds and clamps negatives to 0. Above 99 seconds it shows
     * whole minutes instead, so 45000 ms gives "45" and 150000 ms gives "2". The text carries no
     * unit.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        String text;
        if (totalSeconds > 99) {
            text = (totalSeconds / 60) + "";
        } else {
            text = totalSeconds + "";
        }
        return text;
    }

    /**
     * Expects milliseconds. Duration also becomes the maximum and position becomes the progress,
     * so the arc shows elapsed time while the text shows remaining time. Unlike setProgress, there
     * is no check against the maximum.
     */
    public void setPositionAndDuration(int currentPosition, int duration) {
        // ms
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.maxProgress = duration;
        this.progress = currentPosition;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getmTxtHint1() {
        return txtHint1;
    }

    public String getmTxtHint2() {
        return txtHint2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Forces a square so the ring stays circular. For example, a 200x120 view draws in 120x120
        // at the top-left.
        if (viewWidth != viewHeight) {
            int min = Math.min(viewWidth, viewHeight);
            viewWidth = min;
            viewHeight = min;
        }

        // 背景
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#80727272"));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(5);

        paint.setStyle(Paint.Style.STROKE);
        // Insets the oval 2 px on every side so the 5 px stroke sits inside the square.
        float rectLeft = paddingX - 3;
        float rectTop = paddingY - 3;
        float rectRight = viewWidth - 2;
        float rectBottom = viewHeight - 2;
        arcBounds.left = rectLeft;
        arcBounds.top = rectTop;
        arcBounds.right = rectRight;
        arcBounds.bottom = rectBottom;
        // -90 degrees is twelve o'clock; this full 360 degree sweep is the background track.
        canvas.drawArc(arcBounds,-90,360,false,paint);

        // 进度前景
        paint.setColor(Color.parseColor("#e0e0e0"));
        // The float cast avoids integer division truncating to 0. For example, 2500 of 10000 gives
        // a 90 degree sweep.
        float sweepAngle = (float) progress / maxProgress * 360;
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        // time
        paint.setStrokeWidth(5);
        // Drawn in the arc's #e0e0e0 colour with FILL style, at half the side's height.
        String time = formatTime(duration - currentPosition);
        paint.setTextSize(viewHeight / 2);
        int timeWidth = (int) paint.measureText(time, 0, time.length());
        paint.setStyle(Paint.Style.FILL);
        // Centred horizontally, with the baseline at side/2 + side/6. For a 120 px side: 60 + 20 =
        // 80.
        canvas.drawText(time, viewWidth / 2 - timeWidth / 2, viewHeight / 2 + viewHeight / 2 / 3, paint);

        if (!TextUtils.isEmpty(txtHint1)) {
            paint.setStrokeWidth(5);
            String text = txtHint1;
            // One eighth of the side in grey, with the baseline at side/4 + side/16. For a 120 px
            // side: 30 + 7 = 37.
            paint.setTextSize(viewHeight / 8);
            paint.setColor(Color.rgb(153, 153, 153));
            int textWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, viewWidth / 2 - textWidth / 2, viewHeight / 4 + viewHeight / 8 / 2, paint);
        }

        // No colour is set here, so this line inherits grey when the first hint was drawn and
        // #e0e0e0 otherwise. The baseline is at 3/4 side + side/16 (97 for 120 px).
        if (!TextUtils.isEmpty(txtHint2)) {
            paint.setStrokeWidth(5);
            String text = txtHint2;
            paint.setTextSize(viewHeight / 8);
            int txtWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, viewWidth / 2 - txtWidth / 2, viewHeight * 3 / 4 + viewHeight / 8 / 2, paint);
        }
    }

    /**
     * Stores the value without redrawing and affects only the countdown text, not the arc.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * No redraw, and a progress already above the new maximum is kept.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Values above the current maximum are ignored.
     */
    public void setProgress(int progress) {
        // Equal values are accepted, as are negatives.
        if (progress <= maxProgress) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * Skips the maximum check and uses postInvalidate so it can be called off the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.txtHint1 = mTxtHint1;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.txtHint2 = mTxtHint2;
    }
}
