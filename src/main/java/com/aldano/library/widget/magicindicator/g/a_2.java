package com.aldano.library.widget.magicindicator.g;

import android.content.Context;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.c.d_2;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;

/** Another name of ColorTransitionPagerTitleView. */
public class a_2 extends ColorTransitionPagerTitleView implements d_2 {

    public a_2(Context context) {
        super(context);
    }
}
