package com.aldano.library.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Another name of ViewPagerHelper. */
public class d_2 extends ViewPagerHelper {

    public static void a(MagicIndicator magicIndicator, ViewPager viewPager) {
        bind(magicIndicator, viewPager);
    }
}
