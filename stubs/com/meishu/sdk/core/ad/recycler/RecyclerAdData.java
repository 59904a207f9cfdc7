// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.utils.MsPlaceholder;

import java.util.List;

/**
 * A self-rendered placeholder ad: a title that says it is an ad, no pictures. Binding views reports the exposure,
 * and a tap on any of them as a click.
 */
public class RecyclerAdData {
    RecyclerAdData() {
    }

    /** Self-rendered (1), not a template (2). */
    public int getAdPatternType() {
        return 1;
    }

    /** Opens a page when tapped (0), no app download. */
    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return "Meishu placeholder ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String[] getImgUrls() {
        return new String[0];
    }

    /** A template ad's view; the placeholder is self-rendered. */
    public View getAdView() {
        return null;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews, final RecylcerAdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked());
        }
        standin.Exposure.whenShown(container, listener::onAdExposure);
    }
}
