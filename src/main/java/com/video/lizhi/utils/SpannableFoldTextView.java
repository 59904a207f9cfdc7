package com.video.lizhi.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An introduction text that folds to its first 60 characters with a "展开" link, and unfolds
 * with a "收起" link; getclick() tells whether it is unfolded.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLD_LENGTH = 60;

    public interface OnSpanClickListener {
        void spanClick(View view, boolean isClick);
    }

    private boolean click;
    private String text = "";
    private OnSpanClickListener listener;

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnspanListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    public boolean getclick() {
        return click;
    }

    public void setclick(boolean click) {
        this.click = click;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (this.text.length() <= FOLD_LENGTH) {
            super.setText(this.text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(click ? this.text : this.text.substring(0, FOLD_LENGTH) + "...");
        int start = builder.length();
        builder.append(click ? " 收起" : "展开");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click = !click;
                SpannableFoldTextView.this.setText(SpannableFoldTextView.this.text);
                if (listener != null) {
                    listener.spanClick(widget, click);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#3597fa"));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder);
    }
}
