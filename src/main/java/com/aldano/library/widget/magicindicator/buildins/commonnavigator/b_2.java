package com.aldano.library.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;

/** Another name of CommonNavigator. */
public class b_2 extends CommonNavigator {

    public b_2(Context context) {
        super(context);
    }
}
