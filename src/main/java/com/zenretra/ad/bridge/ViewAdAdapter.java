/*
 * Places a NativeSplashView's prebuilt layout into a caller's container and fills it from the
 * view's AdData. showAd moves the delegate's container into adContainer and picks a layout by
 * adInfo.layoutType and a media view by materialType. It then binds views through the delegate's
 * nativeAdLoader, posts HandAnimationRunnable, attaches rootView and sends a message to
 * countdownHandler. Any failure in that sequence is reported through the delegate's listener, not
 * the one passed in. Once destroy clears the delegate, every method does nothing.
 */
package com.zenretra.ad.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenretra.nativesplash.FullImageLoadListener;
import com.zenretra.nativesplash.FullVideoAspectListener;
import com.zenretra.nativesplash.HandAnimationRunnable;
import com.zenretra.nativesplash.IconLoadListener;
import com.zenretra.nativesplash.NativeSplashView;
import com.zenretra.nativesplash.VideoAspectListener;
import com.zenretra.hads.model.AdData;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.sdk.ad.splash.SplashViewAd;

import java.util.ArrayList;
import java.util.List;

public final class ViewAdAdapter implements SplashViewAd {
    NativeSplashView delegate;
    SplashViewAd.AdListener listener;

    @Override
    public final void destroy() {
        if (delegate != null) {
            delegate.destroy();
            delegate = null;
        }
    }

    @Override
    public final void showAd(ViewGroup adContainer, SplashViewAd.AdListener listener) {
        // A null listener makes the whole call do nothing, and the listener passed in is kept only
        // when a delegate exists.
        if (listener != null && delegate != null) {
            this.listener = listener;
            try {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                // An Android view can have only one parent, so the container is emptied and
                // detached from any previous parent before it is added to adContainer.
                if (delegate.container != null) {
                    delegate.container.removeAllViews();
                    if (delegate.container.getParent() != null) {
                        ViewGroup parent = (ViewGroup) delegate.container.getParent();
                        parent.removeView(delegate.container);
                    }
                    adContainer.addView(delegate.container, params);
                }

                final AdData adData = delegate.adData;

                try {
                    List<View> views = new ArrayList<>();
                    // layoutType 0 shows parentLayout and hides fullParent, and 1 does the
                    // reverse. Any other value binds nothing, yet the animation, rootView and
                    // message below still go ahead.
                    if (delegate.adInfo.layoutType == 0) {
                        delegate.parentLayout.setVisibility(View.VISIBLE);
                        delegate.fullParent.setVisibility(View.GONE);
                        views.add(delegate.parentLayout);
                        delegate.nativeAdLoader.bindView(delegate.nativeAdView, delegate.videoContainer, views, null);
                        // materialType 1 shows the video container and 2 shows the image view; any
                        // other value leaves both as they were. Each choice registers a global
                        // layout listener on the view it watches.
                        if (adData.materialType == 1) {
                            delegate.videoContainer.setVisibility(View.VISIBLE);
                            delegate.imageView.setVisibility(View.GONE);
                            delegate.videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new VideoAspectListener(delegate)
                            );
                        } else if (adData.materialType == 2) {
                            delegate.videoContainer.setVisibility(View.GONE);
                            delegate.imageView.setVisibility(View.VISIBLE);
                            delegate.mediaLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new IconLoadListener(delegate, adData)
                            );
                        }
                        // A null or empty iconUrl falls back to imageUrl.
                        String imgUrl = TextUtils.isEmpty(adData.iconUrl) ? adData.imageUrl : adData.iconUrl;
                        ImageLoader.getInstance().displayImage(imgUrl, delegate.iconImage);
                        // Only the layoutType 0 branch fills in the icon, description and title.
                        delegate.descText.setText(adData.desc);
                        delegate.titleText.setText(adData.title);
                    } else if (delegate.adInfo.layoutType == 1) {
                        delegate.parentLayout.setVisibility(View.GONE);
                        delegate.fullParent.setVisibility(View.VISIBLE);
                        views.add(delegate.fullParent);
                        delegate.nativeAdLoader.bindView(delegate.nativeAdView, delegate.fullVideoContainer, views, null);
                        // The same material switch as above, using the full-layout views.
                        if (adData.materialType == 1) {
                            delegate.fullVideoContainer.setVisibility(View.VISIBLE);
                            delegate.fullImageView.setVisibility(View.GONE);
                            delegate.fullVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new FullVideoAspectListener(delegate)
                            );
                        } else if (adData.materialType == 2) {
                            delegate.fullVideoContainer.setVisibility(View.GONE);
                            delegate.fullImageView.setVisibility(View.VISIBLE);
                            // Here the listener watches fullImageView itself, while the small
                            // layout watches mediaLayout.
                            delegate.fullImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new FullImageLoadListener(delegate, adData)
                            );
                        }
                    }

                    // Runs HandAnimationRunnable on the main thread 100 ms later, whatever thread
                    // showAd was called on.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new HandAnimationRunnable(delegate), 100L
                    );
                } catch (Throwable th) {
                    // Rethrown unchanged so the outer catch reports it.
                    throw th;
                }

                // Empties the container again so that rootView becomes its only child.
                if (delegate.container != null) {
                    delegate.container.removeAllViews();
                }
                delegate.container.addView(delegate.rootView);

                // Sent last, after rootView is attached; obtainMessage sets countdownHandler as
                // the message's target.
                Message msg = delegate.countdownHandler.obtainMessage();
                msg.obj = 5;
                msg.what = 1;
                delegate.countdownHandler.sendMessage(msg);

            } catch (Throwable e) {
                // The error goes to the delegate's listener; this.listener, set above, gets no
                // call.
                if (delegate.listener != null) {
                    delegate.listener.onError("9007 渲染广告失败");
                }
            }
        }
    }

    @Override
    public final void resume() {
        // Needs both a delegate and its nativeAdLoader; otherwise nothing happens.
        if (delegate != null && delegate.nativeAdLoader != null) {
            delegate.nativeAdLoader.resume();
        }
    }
}
