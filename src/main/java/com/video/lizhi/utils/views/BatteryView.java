package com.video.lizhi.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn lying down: an outline with a cap on the right, filled to the power level
 * (0-100); at 20 and below the fill turns red.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power = 100;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(1f, getHeight() / 10f);
        float capWidth = getWidth() / 10f;
        float bodyRight = getWidth() - capWidth;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(new RectF(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(power <= 20 ? Color.RED : Color.WHITE);
        float inner = stroke * 1.5f;
        float fullWidth = bodyRight - 2 * inner;
        canvas.drawRect(inner, inner, inner + fullWidth * power / 100f, getHeight() - inner, paint);
    }
}
