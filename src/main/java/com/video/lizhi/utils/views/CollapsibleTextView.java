package com.video.lizhi.utils.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A comment's text, folded to its first lines with an ellipsis when it is longer.
 */
public class CollapsibleTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 4;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setFullString(String text) {
        setText(text);
    }
}
