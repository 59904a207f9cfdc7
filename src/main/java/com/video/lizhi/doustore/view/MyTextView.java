/*
 * Draws its text once, centred in the view, with a two-colour horizontal gradient across the
 * view's full measured width instead of the plain text colour.
 */
package com.video.lizhi.doustore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    private int viewWidth = 0;
    private Paint paint;
    private LinearGradient gradient;
    /**
     * Reused on every draw to hold the measured bounds of the current text.
     */
    private Rect textBounds = new Rect();

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the gradient from the measured width on each draw, so a resize changes its spread.
     * super.onDraw is not called, so this drawText call is the only text painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = this.getMeasuredWidth();
        paint = this.getPaint();
        // 进行渐变处理
        String text = this.getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{0xFF5C46F4, 0xFFD707C3}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Integer centring, e.g. a width of 200 and a text width of 80 give x = 100 − 40 = 60. y
        // is the vertical middle plus half the text height.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
