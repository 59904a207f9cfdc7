package com.torvalia.ptgapi.component.reward;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片
 */
public class PtgRoundRectImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float xRound;
    private float yRound;

    public PtgRoundRectImageView(Context context) {
        super(context);
    }

    public PtgRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRound(int xRound) {
        this.xRound = xRound;
        invalidate();
    }

    public void setYRound(int yRound) {
        this.yRound = yRound;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (xRound > 0 || yRound > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, xRound, yRound, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
