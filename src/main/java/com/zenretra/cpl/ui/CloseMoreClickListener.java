/*
 * Hides the More panel of channel tabs when its close button is tapped, leaving the current page
 * unchanged.
 */
package com.zenretra.cpl.ui;

import android.view.View;

final class CloseMoreClickListener implements android.view.View.OnClickListener {

    final CPLNewsListActivity activity;

    CloseMoreClickListener(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.moreView.setVisibility(View.GONE);
    }
}
