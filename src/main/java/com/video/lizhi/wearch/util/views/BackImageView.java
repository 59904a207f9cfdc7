/*
 * Image view whose every constructor loads the ic_back drawable through init.
 */
package com.video.lizhi.wearch.util.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.video.lizhi.R;

public class BackImageView extends AppCompatImageView {
    public BackImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs after the superclass constructor has applied any XML attributes, so the back drawable
     * replaces any image set in the layout.
     */
    public void init(Context context){
        setImageResource(R.drawable.ic_back);
    }

    public BackImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
