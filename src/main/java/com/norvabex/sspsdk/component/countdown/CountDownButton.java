package com.norvabex.sspsdk.component.countdown;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Shows seconds left followed by a suffix; the suffix keeps its spans (a clickable close word).
 */
public final class CountDownButton extends TextView {
    private CharSequence suffix = "";

    public CountDownButton(Context context) {
        super(context);
    }

    /**
     * The suffix is read again at each count, so later changes to it show then.
     */
    public void setSuffix(CharSequence suffix) {
        this.suffix = suffix;
    }

    public void setCount(int seconds) {
        setText(new SpannableStringBuilder().append(String.valueOf(seconds)).append(suffix));
    }
}
