package com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs;

/** A tab of a CommonNavigator: told when it becomes the selected page and when it stops being it. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent 0 to 1 while the pager scrolls away from this tab, enterPercent toward it. */
    void onLeave(int index, int totalCount, float leavePercent);

    void onEnter(int index, int totalCount, float enterPercent);
}
