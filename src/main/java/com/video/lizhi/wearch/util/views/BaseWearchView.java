/*
 * Common RelativeLayout parent for the weather scene views. It provides startEffects and release
 * as empty hooks, which each subclass overrides to start and stop its own particle effects and
 * animations.
 */
package com.video.lizhi.wearch.util.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public class BaseWearchView extends RelativeLayout {
    public BaseWearchView(Context context) {
        super(context);
    }

    public BaseWearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * RelativeLayout's four-argument constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseWearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes an Activity because subclasses build Leonids particle systems, which need one; here it
     * does nothing.
     */
    public void startEffects(Activity activity){}

    protected void release(){}
}
