// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AppDownloadButton;

/** The layout a native ad is shown in: with an ad set, its impression is reported once it is on screen, and a tap on it as a click. */
public class NativeView extends FrameLayout {
    private View titleView;
    private View adSourceView;
    private View callToActionView;
    private MediaView mediaView;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setAdSourceView(View view) {
        adSourceView = view;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd ad) {
        setOnClickListener(v -> ad.listener.onAdClicked());
        standin.Exposure.whenShown(this, ad.listener::onAdImpression);
    }

    /** The placeholder ads are no app ads: the button never registers. */
    public boolean register(AppDownloadButton button) {
        return false;
    }
}
