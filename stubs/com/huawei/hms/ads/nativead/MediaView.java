// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdPlaceholder;

/** Where a native ad's picture or video goes: it shows the placeholder; a tap is a click, its "×" a dislike. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(NativeAd.MediaContent content) {
        removeAllViews();
        addView(AdPlaceholder.view(getContext(), content.ad.listener::onAdClicked, () -> {
            if (content.ad.dislike != null) {
                content.ad.dislike.onAdDisliked();
            }
        }));
    }
}
