package com.aldano.library.widget.magicindicator.buildins.commonnavigator.c;

import android.content.Context;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** CommonNavigatorAdapter under the short names: a() the count, a(context, index) a tab, a(context) the indicator. */
public abstract class a_2 extends CommonNavigatorAdapter {

    public abstract int a();

    public abstract d_2 a(Context context, int index);

    public abstract c_2 a(Context context);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return a(context, index);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return a(context);
    }
}
