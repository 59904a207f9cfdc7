package com.aldano.library.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;

/** Another name of CommonNavigator. */
public class a_2 extends CommonNavigator {

    public a_2(Context context) {
        super(context);
    }
}
