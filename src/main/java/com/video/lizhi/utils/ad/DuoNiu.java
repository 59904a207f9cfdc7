/*
 * LoadKPAd accepts a container, context, changer callback, native ad view, close button, layout
 * and flags, but its body is empty, so a call requests, shows and reports nothing.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.video.lizhi.utils.ADShowVideoChanger;

public class DuoNiu extends ADBaseUtils {
    public void LoadKPAd(final ViewGroup rootView, final Context mContext, final ADShowVideoChanger adShowVideoChanger, final boolean randomAdd, final boolean isReAd, QaNativeAdBaseView item, ImageView close, FrameLayout layout, final boolean isDay) {
        // does nothing
    }


}
