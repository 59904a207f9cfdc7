package com.aldano.library.widget.magicindicator.buildins.commonnavigator.d;

import android.content.Context;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.c.c_2;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/** Another name of LinePagerIndicator. */
public class b_2 extends LinePagerIndicator implements c_2 {

    public b_2(Context context) {
        super(context);
    }
}
