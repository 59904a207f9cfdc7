/*
 * Forwards a tab tap to the adapter's OnTabClickListener, using the position captured when the row
 * was bound.
 */
package com.zenretra.cpl.adapter;

import android.view.View;

final class TabClickListener implements android.view.View.OnClickListener {

    final TabAdapter adapter;
    final int position;

    TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
    	adapter.tabClickListener.onTabClick(position);
    }
}
