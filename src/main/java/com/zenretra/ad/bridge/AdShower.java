/*
 * Renders a splash ad that a SplashAdLoader, held in the ad field, has prepared. show() does
 * nothing without a callback or loader. It takes a native path when the loader's current slot has
 * a nativeSplashId and a webSplash object: it attaches that view, arranges layout type 0 or 1, and
 * queues a delayed show and a countdown. Otherwise it attaches the loader's adContainer to the
 * host and, when deferShow is set, hands it to the network object matching the shown ad's dspType,
 * provided that network's ready flag is set. destroy() tears the loader's objects down and clears
 * ad, and getEcpm() reads the loader's eCPM once adFinished is set.
 */
package com.zenretra.ad.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenretra.nativesplash.DelayedShowTask;
import com.zenretra.nativesplash.FourthLayoutListener;
import com.zenretra.nativesplash.ThirdLayoutListener;
import com.zenretra.nativesplash.NativeSplashAd;
import com.zenretra.nativesplash.SplashAdLoader;
import com.zenretra.nativesplash.SecondLayoutListener;
import com.zenretra.nativesplash.FirstLayoutListener;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.client.api.render.AdRenderer;
import com.zenretra.core.model.AdInfo.AdType;
import com.zenretra.hads.model.AdData;
import com.zenretra.lib.imageloader.core.ImageLoader;

import java.util.ArrayList;

public final class AdShower implements AdRenderer {
    /**
     * show, destroy and getEcpm all read this loader; show does nothing while it is null, and
     * destroy sets it back to null.
     */
    SplashAdLoader ad;
    Callback callback;

    /**
     * Failures are not reported through the callback passed in; they go to the native splash's
     * callback2 or the loader's listener, depending on the path.
     */
    @Override
    public final void show(Activity activity, ViewGroup viewGroup, Callback callback) {
        if (callback == null) {
            return;
        }
        // callback is stored only when a loader is present; otherwise the call has no effect.
        if (this.ad != null) {
            this.callback = callback;
            SplashAdLoader splashAdLoader = this.ad;
            // Slots with a native splash id are rendered by the native splash view
            if (!(TextUtils.isEmpty(splashAdLoader.currentAd.nativeSplashId) || splashAdLoader.webSplash == null)) {
                NativeSplashAd nativeSplashAd = splashAdLoader.webSplash;
                try {
                    // Stored first because the lifecycle registration at the end of this path
                    // reads it.
                    nativeSplashAd.activity = activity;
                    // MATCH_PARENT in both directions, so the ad view fills the host.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The splash view is emptied and detached from any earlier parent before it is
                    // added, since a view can have only one parent and addView would throw
                    // otherwise.
                    if (nativeSplashAd.splashView != null) {
                        nativeSplashAd.splashView.removeAllViews();
                        if (nativeSplashAd.splashView.getParent() != null) {
                            ((ViewGroup) nativeSplashAd.splashView.getParent()).removeView(nativeSplashAd.splashView);
                        }
                        viewGroup.addView(nativeSplashAd.splashView, layoutParams);
                    }
                    ArrayList arrayList;
                    // adData fields are read in both layout branches, so null data throws there
                    // and ends as error 3003.
                    AdData adData = nativeSplashAd.adData;
                    try {
                        arrayList = new ArrayList();
                        // layoutType 0 uses parentLayout with videoFrame and 1 uses fullParent
                        // with fullVideoFrame; the other parent is hidden and only the visible one
                        // is passed as the click list. Any other layoutType binds nothing, but the
                        // steps after the branch still run.
                        if (nativeSplashAd.adInfo.layoutType == 0) {
                            nativeSplashAd.parentLayout.setVisibility(View.VISIBLE);
                            nativeSplashAd.fullParent.setVisibility(View.GONE);
                            arrayList.add(nativeSplashAd.parentLayout);
                            nativeSplashAd.adLoader.bindView(nativeSplashAd.nativeAdView, nativeSplashAd.videoFrame, arrayList, null);
                            // materialType 1 shows the video frame and 2 the image, and a global
                            // layout listener is attached to a view in that branch, which fires
                            // when that view tree is laid out. Other values leave both
                            // visibilities as they were.
                            if (adData.materialType == 1) {
                                nativeSplashAd.videoFrame.setVisibility(View.VISIBLE);
                                nativeSplashAd.splashImage.setVisibility(View.GONE);
                                nativeSplashAd.videoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(nativeSplashAd));
                            } else if (adData.materialType == 2) {
                                nativeSplashAd.videoFrame.setVisibility(View.GONE);
                                nativeSplashAd.splashImage.setVisibility(View.VISIBLE);
                                nativeSplashAd.mediaLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SecondLayoutListener(nativeSplashAd, adData));
                            }
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            String iconUrl = adData.iconUrl;
                            // Falls back to the main image when the icon URL is null or empty.
                            if (TextUtils.isEmpty(iconUrl)) {
                                iconUrl = adData.imageUrl;
                            }
                            imageLoader.displayImage(iconUrl, nativeSplashAd.iconImage);
                            nativeSplashAd.descText.setText(adData.desc);
                            nativeSplashAd.titleText.setText(adData.title);
                        } else if (nativeSplashAd.adInfo.layoutType == 1) {
                            nativeSplashAd.parentLayout.setVisibility(View.GONE);
                            nativeSplashAd.fullParent.setVisibility(View.VISIBLE);
                            arrayList.add(nativeSplashAd.fullParent);
                            nativeSplashAd.adLoader.bindView(nativeSplashAd.nativeAdView, nativeSplashAd.fullVideoFrame, arrayList, null);
                            if (adData.materialType == 1) {
                                nativeSplashAd.fullVideoFrame.setVisibility(View.VISIBLE);
                                nativeSplashAd.fullImage.setVisibility(View.GONE);
                                nativeSplashAd.fullVideoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ThirdLayoutListener(nativeSplashAd));
                            } else if (adData.materialType == 2) {
                                nativeSplashAd.fullVideoFrame.setVisibility(View.GONE);
                                nativeSplashAd.fullImage.setVisibility(View.VISIBLE);
                                nativeSplashAd.fullImage.getViewTreeObserver().addOnGlobalLayoutListener(new FourthLayoutListener(nativeSplashAd, adData));
                            }
                        }
                        // DelayedShowTask runs on the main thread 100 ms later, after the layout
                        // work above has been queued.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedShowTask(nativeSplashAd), 100);
                    } catch (Throwable th) {
                        // Only rethrows, so a failure in the layout steps reaches the outer catch
                        // and becomes error 3003.
                        throw th;
                    }
                    // Clears the splash view again, so rootView ends up as its only child.
                    if (nativeSplashAd.splashView != null) {
                        nativeSplashAd.splashView.removeAllViews();
                    }
                    nativeSplashAd.splashView.addView(nativeSplashAd.rootView);
                    // Sent only after rootView is attached; countdownHandler receives what = 1
                    // with the boxed integer 5 as obj.
                    Message obtainMessage = nativeSplashAd.countdownHandler.obtainMessage();
                    obtainMessage.obj = Integer.valueOf(5);
                    obtainMessage.what = 1;
                    nativeSplashAd.countdownHandler.sendMessage(obtainMessage);
                    // Registered on the Application, so the callbacks observe every activity of
                    // the app until they are unregistered, not just this one.
                    nativeSplashAd.activity.getApplication().registerActivityLifecycleCallbacks(nativeSplashAd.lifecycleCallbacks);
                    return;
                } catch (Throwable th2) {
                    if (nativeSplashAd.callback2 != null) {
                        nativeSplashAd.callback2.onError("3003 渲染广告失败");
                        return;
                    }
                    return;
                }
            } else {
                // Container path, taken when the slot has no nativeSplashId or there is no
                // webSplash object. container and activity are stored even when viewGroup turns
                // out to be null.
                splashAdLoader.container = viewGroup;
                splashAdLoader.activity = activity;
                // Continues only with a non-null host and skipContainerAdd set. A null host is
                // reported as "viewGroup is null"; a host with skipContainerAdd false returns with
                // no report.
                if (viewGroup != null && splashAdLoader.skipContainerAdd) {
                    try {
                        // Without a sub-ad, the slot itself is the ad to display. Otherwise shownAd
                        // keeps the value the loader chose before.
                        if (!splashAdLoader.currentAd.hasBackup()) {
                            splashAdLoader.shownAd = splashAdLoader.currentAd;
                        }
                        // setAdInfo runs before the null check on adContainer, so a null container
                        // throws here and is reported as "1020 catch".
                        splashAdLoader.adContainer.setAdInfo(splashAdLoader.shownAd);
                        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // As on the native path, emptying the container and detaching it from an
                        // old parent lets it be added to this host without an
                        // IllegalStateException.
                        if (splashAdLoader.adContainer != null) {
                            splashAdLoader.adContainer.removeAllViews();
                            if (splashAdLoader.adContainer.getParent() != null) {
                                ((ViewGroup) splashAdLoader.adContainer.getParent()).removeView(splashAdLoader.adContainer);
                            }
                            viewGroup.addView(splashAdLoader.adContainer, containerParams);
                        }
                    } catch (Exception e) {
                        // Reported twice: to the loader's reportError with the slot and exception
                        // text, and to the listener as a generic message; the call then stops
                        // before any ad is shown.
                        splashAdLoader.reportError(splashAdLoader.currentAd, "1020 catch", e.toString());
                        if (splashAdLoader.listener != null) {
                            splashAdLoader.listener.onError("add view error");
                        }
                        return;
                    }
                    // When deferShow is false the container is only attached, and this call shows
                    // nothing.
                    if (splashAdLoader.deferShow) {
                        // Same rule as before attaching: a slot without a sub-ad is itself the ad
                        // to show.
                        if (!splashAdLoader.currentAd.hasBackup()) {
                            splashAdLoader.shownAd = splashAdLoader.currentAd;
                        }
                        // A null shownAd ends the call with no report.
                        if (splashAdLoader.shownAd != null) {
                            // Dispatch on dspType: each branch checks its own ready flag first.
                            // When it is not set, the listener gets "AD is not loaded" and is then
                            // cleared, so later errors from this loader reach no one.
                            if (splashAdLoader.shownAd.dspType.equals("qa_gdt")) {
                                if (splashAdLoader.gdtReady) {
                                    try {
                                        if (splashAdLoader.adContainer != null) {
                                            splashAdLoader.adContainer.removeAllViews();
                                        }
                                        // NOFILL and SUBAD slots use gdtSplashAd and FIRSTAD uses
                                        // gdtFirstSplashAd; any other adType shows nothing and
                                        // reports nothing.
                                        if (splashAdLoader.shownAd.adType == AdType.NOFILL.value || splashAdLoader.shownAd.adType == AdType.SUBAD.value) {
                                            splashAdLoader.gdtSplashAd.showAd(splashAdLoader.adContainer);
                                            return;
                                        } else if (splashAdLoader.shownAd.adType == AdType.FIRSTAD.value) {
                                            splashAdLoader.gdtFirstSplashAd.showAd(splashAdLoader.adContainer);
                                            return;
                                        } else {
                                            return;
                                        }
                                    } catch (Exception e2) {
                                        // A display failure keeps the listener set, unlike the
                                        // not-ready case.
                                        if (splashAdLoader.listener != null) {
                                            splashAdLoader.listener.onError("Display ad failure");
                                            return;
                                        }
                                        return;
                                    }
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else if (splashAdLoader.shownAd.dspType.equals("qa_oppo")) {
                                if (splashAdLoader.oppoReady) {
                                    // This call has no try block around it, so an exception from
                                    // loadOppo propagates out of show().
                                    splashAdLoader.loadOppo(splashAdLoader.shownAd);
                                    return;
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else if (splashAdLoader.shownAd.dspType.equals("qa_ks")) {
                                if (splashAdLoader.ksReady) {
                                    try {
                                        // Here the shown ad itself is passed, not the container.
                                        splashAdLoader.showKsSplash(splashAdLoader.shownAd);
                                        return;
                                    } catch (Exception e2) {
                                        if (splashAdLoader.listener != null) {
                                            splashAdLoader.listener.onError("Display ad failure");
                                            return;
                                        }
                                        return;
                                    }
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else if (splashAdLoader.shownAd.dspType.equals("qa_hads")) {
                                if (splashAdLoader.hadsReady) {
                                    try {
                                        // Takes no container argument, so the container attached
                                        // above is not handed to it.
                                        splashAdLoader.hadsSplashAd.show();
                                        return;
                                    } catch (Exception e2) {
                                        if (splashAdLoader.listener != null) {
                                            splashAdLoader.listener.onError("Display ad failure");
                                            return;
                                        }
                                        return;
                                    }
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else if (splashAdLoader.shownAd.dspType.equals("qa_bd")) {
                                if (splashAdLoader.baiduReady) {
                                    // Unlike the qa_gdt branch, removeAllViews runs outside the
                                    // try here, so a throw from it propagates out of show().
                                    if (splashAdLoader.adContainer != null) {
                                        splashAdLoader.adContainer.removeAllViews();
                                    }
                                    // Same adType selection as qa_gdt: NOFILL or SUBAD use
                                    // baiduSplashAd, FIRSTAD uses baiduFirstSplashAd, and any
                                    // other type does nothing.
                                    if (splashAdLoader.shownAd.adType == AdType.NOFILL.value || splashAdLoader.shownAd.adType == AdType.SUBAD.value) {
                                        try {
                                            splashAdLoader.baiduSplashAd.show(splashAdLoader.adContainer);
                                            return;
                                        } catch (Exception e2) {
                                            if (splashAdLoader.listener != null) {
                                                splashAdLoader.listener.onError("Display ad failure");
                                                return;
                                            }
                                            return;
                                        }
                                    } else if (splashAdLoader.shownAd.adType == AdType.FIRSTAD.value) {
                                        try {
                                            splashAdLoader.baiduFirstSplashAd.show(splashAdLoader.adContainer);
                                            return;
                                        } catch (Exception e3) {
                                            if (splashAdLoader.listener != null) {
                                                splashAdLoader.listener.onError("Display ad failure");
                                                return;
                                            }
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else if (splashAdLoader.shownAd.dspType.equals("qa_tt")) {
                                if (splashAdLoader.ttReady) {
                                    try {
                                        if (splashAdLoader.adContainer != null) {
                                            splashAdLoader.adContainer.removeAllViews();
                                        }
                                        // The container is emptied first; showTtSplash then gets
                                        // the shown ad rather than the container.
                                        splashAdLoader.showTtSplash(splashAdLoader.shownAd);
                                        return;
                                    } catch (Exception e2) {
                                        if (splashAdLoader.listener != null) {
                                            splashAdLoader.listener.onError("Display ad failure");
                                            return;
                                        }
                                        return;
                                    }
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else if (splashAdLoader.shownAd.dspType.equals("qa_lx")) {
                                if (splashAdLoader.lxReady) {
                                    try {
                                        if (splashAdLoader.adContainer != null) {
                                            splashAdLoader.adContainer.removeAllViews();
                                        }
                                        // The emptied container is passed straight to lxSplash.
                                        splashAdLoader.lxSplash.showAd(splashAdLoader.adContainer);
                                        return;
                                    } catch (Exception e2) {
                                        if (splashAdLoader.listener != null) {
                                            splashAdLoader.listener.onError("Display ad failure");
                                            return;
                                        }
                                        return;
                                    }
                                } else if (splashAdLoader.listener != null) {
                                    splashAdLoader.listener.onError("AD is not loaded");
                                    splashAdLoader.listener = null;
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                // An unrecognised dspType returns with no report and no listener
                                // change.
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } else if (viewGroup == null && splashAdLoader.listener != null) {
                    // container and activity were already stored above even though nothing is
                    // attached.
                    splashAdLoader.listener.onError("viewGroup is null");
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * The listener is cleared first so nothing is reported during teardown. qa_gdt and qa_ks
     * objects are only dereferenced; qa_bd and qa_hads objects are destroyed and nulled; oppo and
     * lx objects get their destroy call but keep their references. Any throwable silently skips
     * the remaining steps, yet ad is still cleared afterwards, so a second destroy() does nothing.
     */
    @Override
    public final void destroy() {
        if (this.ad != null) {
            SplashAdLoader splashAdLoader = this.ad;
            try {
                if (splashAdLoader.listener != null) {
                    splashAdLoader.listener = null;
                }
                splashAdLoader.contextRef.clear();
                if (splashAdLoader.gdtSplashAd != null) {
                    splashAdLoader.gdtSplashAd = null;
                }
                if (splashAdLoader.gdtFirstSplashAd != null) {
                    splashAdLoader.gdtFirstSplashAd = null;
                }
                if (splashAdLoader.ksSplashAd != null) {
                    splashAdLoader.ksSplashAd = null;
                }
                if (splashAdLoader.baiduSplashAd != null) {
                    splashAdLoader.baiduSplashAd.destroy();
                    splashAdLoader.baiduSplashAd = null;
                }
                if (splashAdLoader.baiduFirstSplashAd != null) {
                    splashAdLoader.baiduFirstSplashAd.destroy();
                    splashAdLoader.baiduFirstSplashAd = null;
                }
                if (splashAdLoader.hadsSplashAd != null) {
                    splashAdLoader.hadsSplashAd.destroy();
                    splashAdLoader.hadsSplashAd = null;
                }
                if (splashAdLoader.oppoSplashAd != null) {
                    splashAdLoader.oppoSplashAd.destroyAd();
                }
                if (splashAdLoader.lxSplash != null) {
                    splashAdLoader.lxSplash.onDestroy();
                }
                // The container is emptied before its reference is dropped, so views shown in it
                // leave the host's tree with it.
                if (splashAdLoader.adContainer != null) {
                    splashAdLoader.adContainer.removeAllViews();
                    splashAdLoader.adContainer = null;
                }
                // Uses the same condition show() uses to choose the native path, so only a native
                // splash that could have been shown is released.
                if (!(TextUtils.isEmpty(splashAdLoader.currentAd.nativeSplashId) || splashAdLoader.webSplash == null)) {
                    splashAdLoader.webSplash.release();
                }
                // AdSdkManager.callback is static, so this clears a value shared across the
                // process, not one owned by this renderer.
                if (AdSdkManager.getCallback() != null) {
                    AdSdkManager.callback = null;
                }
            } catch (Throwable th) {
            }
            this.ad = null;
        }
    }

    /**
     * Returns 0 until a loader is set and adFinished is true; a zero or negative eCPM is returned
     * unscaled.
     */
    @Override
    public final int getEcpm() {
        SplashAdLoader splashAdLoader = this.ad;
        int i = 0;
        if (splashAdLoader != null && splashAdLoader.adFinished) {
            i = splashAdLoader.ecpm;
            // A positive eCPM is scaled by the slot's price factor
            if (i > 0) {
                // Multiplied and rounded to the nearest integer: ecpm 150 with priceRatio 0.8
                // gives 120, and ecpm 97 with 0.7 gives 67.9, rounded to 68.
                i = (int) Math.round(i * splashAdLoader.currentAd.priceRatio);
            }
        }
        return i;
    }
}
