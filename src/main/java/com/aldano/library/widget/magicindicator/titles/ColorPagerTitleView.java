package com.aldano.library.widget.magicindicator.titles;

import android.content.Context;

/** Another name of SimplePagerTitleView. */
public class ColorPagerTitleView extends SimplePagerTitleView {

    public ColorPagerTitleView(Context context) {
        super(context);
    }
}
