/*
 * Draws a number as a row of drawable images, with an "x" sign image first and then one image per
 * digit. All images are looked up by name from a colour prefix. The colour type picks the prefix,
 * yellow or blue, and the view re-reads it on each draw. The measured width grows with the digit
 * count. Both setters trigger a new layout and a redraw.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.aldano.library.util.DensityUtil;
import com.video.lizhi.R;

public class CustomGiftNumView extends View {

    /**
     * Values for number_color_type. They select the drawable name prefix in onDraw and can come
     * from the number_color_type XML attribute.
     */
    public final static int GIFT_NUM_COLOR_YELLOW = 1;
    public final static int GIFT_NUM_COLOR_BLUE = 2;

    private int number = 0;
    /**
     * Default content height of 26dp, used when the parent does not fix the height.
     */
    private int minHeight = DensityUtil.dip2px(26.0F, getContext());
    private int number_color_type = 1;
    /**
     * Reassigned on every draw from number_color_type. An unrecognised type keeps whatever prefix
     * was last set.
     */
    private String prefix = "gift_num_yellow_";

    public CustomGiftNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomGiftNumView);
        number = typedArray.getInt(R.styleable.CustomGiftNumView_number, 0);
        number_color_type = typedArray.getInteger(R.styleable.CustomGiftNumView_number_color_type, GIFT_NUM_COLOR_YELLOW);
        typedArray.recycle();

    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // Allows one 20dp slot per digit plus one for the "x" image. For number 123, that is
            // (3 + 1) × 20 = 80dp plus horizontal padding.
            int defaultWidth = DensityUtil.dip2px((float) (20 * (String.valueOf(number).length() + 1)), getContext()) + getPaddingLeft() + getPaddingRight();
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(defaultWidth, size);
            } else {
                size = defaultWidth;
            }
        }
        return size;
    }

    private int measureHeight(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int defaultHeight = minHeight + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(defaultHeight, size);
            } else {
                size = defaultHeight;
            }
        }
        return size;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The prefix is resolved here rather than in the setter, so a colour change takes effect
        // on the next draw.
        if (number_color_type == GIFT_NUM_COLOR_YELLOW) {
            prefix = "gift_num_yellow_";
        } else if (number_color_type == GIFT_NUM_COLOR_BLUE) {
            prefix = "gift_num_blue_";
        }

        // Looks up a drawable such as "gift_num_yellow_x" by name. getIdentifier gives 0 when no
        // such drawable exists, and the image is then skipped.
        int x_id = getContext().getResources().getIdentifier(prefix + "x", "drawable", getContext().getPackageName());
        if (x_id > 0) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), x_id);
            Rect left = new Rect();
            left.set(0, 0, b.getWidth(), b.getHeight());
            RectF right = new RectF();
            // The "x" image is drawn at its natural size, shifted 6dp below the top padding.
            right.set(getPaddingLeft(), getPaddingTop() + DensityUtil.dp2px(getContext(), 6.0F), getPaddingLeft() + b.getWidth(), getPaddingTop() + b.getHeight() + DensityUtil.dp2px(getContext(), 6.0F));
            canvas.drawBitmap(b, left, right, new Paint());
        }


        String str = String.valueOf(number);
        for (int i = 0; i < str.length(); i++) {
            // Each character of the decimal string becomes a digit that selects a drawable, e.g.
            // "gift_num_blue_7".
            int n = Integer.parseInt(str.substring(i, i + 1));
            int num_id = getContext().getResources().getIdentifier(prefix + n, "drawable", getContext().getPackageName());
            if (num_id > 0) {
                Bitmap b = BitmapFactory.decodeResource(getResources(), num_id);
                // Digit i is placed at slot i + 1, measured in its own bitmap width, because slot
                // 0 holds the "x" image.
                canvas.drawBitmap(b, getPaddingLeft() + b.getWidth() * (i + 1), getPaddingTop(), new Paint());
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * requestLayout is needed because the digit count changes the measured width.
     */
    public void setNumber(int number) {
        this.number = number;
        requestLayout();
        postInvalidate();
    }

    public void setNumberColor(int number_color_type) {
        this.number_color_type = number_color_type;
        requestLayout();
        postInvalidate();
    }
}
