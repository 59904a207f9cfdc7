package com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** The mark under the tabs of a CommonNavigator, following the pager. */
public interface IPagerIndicator {

    /** Where each tab is, in the indicator's own coordinates. */
    void onPositionDataProvide(List<Rect> tabPositions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
