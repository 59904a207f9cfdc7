package com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected tab, moving with the pager. MODE_MATCH_EDGE spans the whole tab,
 * MODE_WRAP_CONTENT the tab less its padding, MODE_EXACTLY is lineWidth wide at its centre.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> tabs = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private float roundRadius;
    private int padding;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        padding = (int) (10 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The line's colour (the first one given). */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public RectF getLineRect() {
        return line;
    }

    @Override
    public void onPositionDataProvide(List<Rect> tabPositions) {
        tabs = tabPositions;
    }

    private float left(Rect tab) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return tab.left + padding;
            case MODE_EXACTLY:
                return tab.centerX() - lineWidth / 2;
            default:
                return tab.left;
        }
    }

    private float right(Rect tab) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return tab.right - padding;
            case MODE_EXACTLY:
                return tab.centerX() + lineWidth / 2;
            default:
                return tab.right;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabs.isEmpty()) {
            return;
        }
        Rect current = tabs.get(Math.min(position, tabs.size() - 1));
        Rect next = tabs.get(Math.min(position + 1, tabs.size() - 1));
        line.left = left(current) + (left(next) - left(current)) * positionOffset;
        line.right = right(current) + (right(next) - right(current)) * positionOffset;
        line.bottom = getHeight() - yOffset;
        line.top = line.bottom - lineHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
