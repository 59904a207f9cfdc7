package com.evvolin.ssp.ad.core.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.evvolin.ssp.ad.codec.DisplayUtil;

/**
 * ImageView that can clip its content to rounded corners.
 */
public class RoundImageView extends ImageView {
    private boolean supportRound;
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setSupportRound(boolean supportRound) {
        this.supportRound = supportRound;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (supportRound) {
            float radius = DisplayUtil.pt2px(3);
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
