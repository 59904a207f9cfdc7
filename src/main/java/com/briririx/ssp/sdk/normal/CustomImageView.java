/*
 * Image view whose measured size is the offered width and height minus padding. Once setScal gives
 * a positive ratio, the height is derived from that width instead.
 */
package com.briririx.ssp.sdk.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    private float scal;// 设置宽高比

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置高度：高度=自适应/屏幕宽高*宽
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 获取父容器高度
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        //设置的宽度
        int width = parentWidth - this.getPaddingRight() - this.getPaddingLeft();
        //设置高度
        int height = parentHeight - getPaddingTop() - getPaddingBottom();
        // Example: a width of 1080 with no padding and scal 0.5 gives a height of 540; with scal 0
        // the padded parent height is kept.
        if (scal > 0) {
            height = (int) (width * scal);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 设置宽高比
     *
     * @param scal
     */
    public void setScal(float scal) {
        this.scal = scal;
    }

}
