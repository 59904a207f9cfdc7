/*
 * Handles a tap on one range tab: refills the popup's tabList for that range, moves the indicator
 * to the tab and refreshes the episode grid.
 */
package com.video.lizhi.duanju.popup;

import android.view.View;

class EpisodeTabClickListener implements View.OnClickListener {
    final EpisodeTabAdapter adapter;
    final int position;

    EpisodeTabClickListener(EpisodeTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EpisodeTabAdapter num = this.adapter;
        // Tab positions start at 0 while fillEpisodes counts from 1, hence position + 1.
        num.popup.fillEpisodes(num.rangeIndex, this.position + 1);
        this.adapter.popup.magicIndicator.b(this.position);
        this.adapter.popup.magicIndicator.onPageScrolled(this.position, 0.0f, 0);
        // The adapter reads tabList, which was just refilled; the null check covers a popup where
        // initNavigator built no adapter.
        if (this.adapter.popup.videoAdapter != null) {
            this.adapter.popup.videoAdapter.notifyDataSetChanged();
        }
    }
}
