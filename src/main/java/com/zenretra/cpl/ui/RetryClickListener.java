/*
 * Retries when the no-data view is tapped by running the whole load again from the scene config
 * request.
 */
package com.zenretra.cpl.ui;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {

    final CPLNewsListActivity activity;

    RetryClickListener(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadSceneConfig("newsList");
    }
}
