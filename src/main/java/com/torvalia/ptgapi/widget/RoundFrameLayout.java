package com.torvalia.ptgapi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.ptgapi.R;

/**
 * 圆角布局：按 round_corner（或四个角各自的值）裁剪子 View，可选描边与圆形。
 */
public class RoundFrameLayout extends FrameLayout {
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean asCircle;
    private float strokeWidth;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        float corner = a.getDimension(R.styleable.RoundFrameLayout_round_corner, 0);
        setCorner(0, a.getDimension(R.styleable.RoundFrameLayout_round_corner_top_left, corner));
        setCorner(1, a.getDimension(R.styleable.RoundFrameLayout_round_corner_top_right, corner));
        setCorner(2, a.getDimension(R.styleable.RoundFrameLayout_round_corner_bottom_right, corner));
        setCorner(3, a.getDimension(R.styleable.RoundFrameLayout_round_corner_bottom_left, corner));
        asCircle = a.getBoolean(R.styleable.RoundFrameLayout_round_as_circle, false);
        strokeWidth = a.getDimension(R.styleable.RoundFrameLayout_round_stroke_width, 0);
        strokePaint.setColor(a.getColor(R.styleable.RoundFrameLayout_round_stroke_color, 0));
        a.recycle();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    private void setCorner(int index, float radius) {
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (asCircle) {
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }
}
