package com.video.lizhi.utils.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.video.lizhi.R;

/**
 * Builds the view a Huawei native ad is shown in, one per creative style: the ad's media, and for
 * the styles with text its title and source; the app-download style also registers its download
 * button, and shows the call to action when the ad is no app ad.
 */
public class NativeViewFactory {

    public static View createImageOnlyAdView(NativeAd nativeAd, ViewGroup parent) {
        return createView(nativeAd, parent, false, false);
    }

    public static View createMediumAdView(NativeAd nativeAd, ViewGroup parent) {
        return createView(nativeAd, parent, true, false);
    }

    public static View createAppDownloadButtonAdView(NativeAd nativeAd, ViewGroup parent) {
        return createView(nativeAd, parent, true, true);
    }

    public static View createSmallImageAdView(NativeAd nativeAd, ViewGroup parent) {
        return createView(nativeAd, parent, true, false);
    }

    private static View createView(NativeAd nativeAd, ViewGroup parent, boolean withText, boolean withDownload) {
        NativeView nativeView = (NativeView) LayoutInflater.from(parent.getContext()).inflate(R.layout.huawei_native_ad, parent, false);
        nativeView.setMediaView((MediaView) nativeView.findViewById(R.id.ad_media));
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        TextView title = nativeView.findViewById(R.id.ad_title);
        TextView source = nativeView.findViewById(R.id.ad_source);
        if (withText) {
            title.setText(nativeAd.getTitle());
            source.setText(nativeAd.getAdSource());
            nativeView.setTitleView(title);
            nativeView.setAdSourceView(source);
        } else {
            title.setVisibility(View.GONE);
            source.setVisibility(View.GONE);
        }
        AppDownloadButton downloadButton = nativeView.findViewById(R.id.app_download_btn);
        // An app ad registers the download button; any other ad shows its call to action there.
        if (!withDownload) {
            downloadButton.setVisibility(View.GONE);
        } else if (!nativeView.register(downloadButton)) {
            downloadButton.setText(nativeAd.getCallToAction());
            nativeView.setCallToActionView(downloadButton);
        }
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }
}
