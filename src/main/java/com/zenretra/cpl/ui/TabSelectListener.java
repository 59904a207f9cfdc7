/*
 * Handles a tap in the More panel's tab grid: it closes the panel and moves the pager to the
 * tapped channel. When the page differs, the pager's page-change listener then updates the tab
 * strip.
 */
package com.zenretra.cpl.ui;

import android.view.View;

import com.zenretra.cpl.adapter.TabAdapter;

final class TabSelectListener implements TabAdapter.OnTabClickListener {

    final CPLNewsListActivity activity;

    TabSelectListener(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void onTabClick(int position) {
        activity.moreView.setVisibility(View.GONE);
        activity.viewPager.setCurrentItem(position);
    }
}
