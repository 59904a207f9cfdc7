package com.aldano.library.widget.magicindicator.f;

import android.content.Context;

import com.aldano.library.widget.magicindicator.util.UIUtil;

/** Another name of UIUtil. */
public class b_2 extends UIUtil {

    public static int a(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }
}
