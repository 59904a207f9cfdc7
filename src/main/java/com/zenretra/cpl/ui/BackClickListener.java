/*
 * Closes the news list screen by finishing the activity when the back view is tapped.
 */
package com.zenretra.cpl.ui;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {

    final CPLNewsListActivity activity;

    BackClickListener(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
