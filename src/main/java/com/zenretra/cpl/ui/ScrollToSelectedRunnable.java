/*
 * Runs once the tab strip has been laid out. It switches the pager to the page in newsInfo. It
 * then scrolls the strip to center that tab, colors it red at 16sp, and sets the rest to black at
 * 14sp.
 */
package com.zenretra.cpl.ui;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 切换到初始频道并滚动、高亮对应的标签
 */
final class ScrollToSelectedRunnable implements Runnable {

    final CPLNewsListActivity activity;

    ScrollToSelectedRunnable(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void run() {
        // newsInfo must be a numeric page index. These calls sit outside the try, so a parse
        // failure escapes run.
        activity.viewPager.setCurrentItem(Integer
                .parseInt(activity.newsInfo));
        int arg0 = Integer.parseInt(activity.newsInfo);
        try {
            if (activity.tabScrollView == null) {
                return;
            }
            LinearLayout container = (LinearLayout) activity.tabScrollView
                    .getChildAt(0);
            for (int j = 0; j < container.getChildCount(); j++) {

                TextView oneTextView = (TextView) container.getChildAt(arg0);

                int width = oneTextView.getMeasuredWidth();
                int left = oneTextView.getLeft();
                // Centering example: a tab at left 500 and 120 wide on a 720-pixel screen scrolls
                // to 500 + 60 - 360 = 200.
                int toleft = left + width / 2 - activity.screenWidth / 2;

                activity.tabScrollView.smoothScrollTo(toleft, 0);

                TextView itemTextView = (TextView) container.getChildAt(j);
                if (arg0 == j) {
                    itemTextView.setTextColor(Color.RED);
                    itemTextView.setTextSize(16);
                } else {
                    itemTextView.setTextColor(Color.BLACK);
                    itemTextView.setTextSize(14);
                }

            }

        } catch (Throwable t) {

        }
    }
}
