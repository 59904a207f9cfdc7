/*
 * Opens the More panel listing the current channel tabs.
 */
package com.zenretra.cpl.ui;

import android.view.View;

final class MoreClickListener implements android.view.View.OnClickListener {

    final CPLNewsListActivity activity;

    MoreClickListener(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void onClick(View view) {
        // ChannelDataCallback replaces the activity's tabs array, so the adapter is pointed at the
        // current one and redrawn before the panel shows.
        activity.tabAdapter.items = activity.tabs;
        activity.tabAdapter.notifyDataSetChanged();
        activity.moreView.setVisibility(View.VISIBLE);
    }
}
