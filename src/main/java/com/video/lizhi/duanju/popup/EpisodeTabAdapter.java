/*
 * Supplies the range tabs for EpisodeListPopup's MagicIndicator: one title view per label in the
 * popup's stringArrayList, each with an EpisodeTabClickListener for its position. rangeIndex holds
 * the popup's count of full 30-episode ranges and is passed unchanged to fillEpisodes on each tap.
 */
package com.video.lizhi.duanju.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;

class EpisodeTabAdapter extends CommonNavigatorAdapter {
    final EpisodeListPopup popup;
    final int rangeIndex;

    EpisodeTabAdapter(EpisodeListPopup popup, int rangeIndex) {
        this.popup = popup;
        this.rangeIndex = rangeIndex;
    }

    @Override
    public int getCount() {
        // A null or empty label list yields no tabs.
        if (this.popup.stringArrayList == null || this.popup.stringArrayList.size() <= 0) {
            return 0;
        }
        return this.popup.stringArrayList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // position is 0-based here; the click listener adds 1 before calling fillEpisodes.
        colorTransitionPagerTitleView.setText(this.popup.stringArrayList.get(position));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // Unselected labels use #4C4C4C and the selected one #FF5D53, at 14sp.
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#4C4C4C"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF5D53"));
        colorTransitionPagerTitleView.setOnClickListener(new EpisodeTabClickListener(this, position));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator is drawn under the tabs.
        return null;
    }
}
