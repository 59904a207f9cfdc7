/*
 * Sets this ImageView's background to one of two drawables, chosen by whether AppUtils reports
 * night mode. Each of the three constructors calls init after super.
 */
package com.video.lizhi.utils.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.video.lizhi.R;
import com.video.lizhi.AppUtils;

@SuppressLint("AppCompatCustomView")
public class RightJTView extends ImageView {
    public RightJTView(Context context) {
        super(context);
        init();
    }

    /**
     * Public, so calling it again re-reads the current night-mode state and swaps the background.
     * It sets the background, not the image source, so any src from XML draws over it.
     */
    public void init() {
        if (AppUtils.isNightMode(getContext())) {
            setBackgroundResource(R.drawable.img_arrow_right_w);
        } else {
            setBackgroundResource(R.drawable.img_arrow_right);
        }
    }

    public RightJTView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightJTView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
