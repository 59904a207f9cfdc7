package com.zenretra.cpl.ui;

import android.view.View;

/**
 * Re-runs loadData from the empty-state layout.
 */
final class FragmentRetryClickListener implements View.OnClickListener {
    final NewsListFragment fragment;
    FragmentRetryClickListener(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.loadData();
    }
}
