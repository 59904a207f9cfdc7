/*
 * Requests an interstitial ad through PtgAdProxy and, on success, builds a PtgInteractionAd around
 * the first returned Ad, then hands it to the caller's listener from ThreadUtils.runMain. Calling
 * showInteractionAd on that ad prepares a PtgInteractionDialog whose callbacks go to the
 * interaction listener set on the ad, and the dialog's first onAdShow triggers one impression
 * report. The download listener, the wrapped interaction listener and a weak reference to the
 * latest dialog are loader fields, so every ad produced by one loader shares them. Set the
 * download listener before showInteractionAd, because the dialog receives it only at that moment.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.component.PtgInteractionDialog;
import com.torvalia.ptgapi.constants.AdParseConstant;
import com.torvalia.ptgapi.delegate.PtgInteractionAdListenerDelegate;
import com.torvalia.ptgapi.filter.PtgApiCommonFilterAdapter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PtgInteractionAdLoader {

    private final String TAG = "PtgInteractionAdLoader";

    /**
     * Shared by all ads from this loader. It is read only inside showInteractionAd, so a listener
     * set after the dialog is prepared does not reach that dialog.
     */
    private PtgAppDownloadListener downloadListener;

    /**
     * Holds the PtgInteractionAdListenerDelegate built in setAdInteractionListener. The dialog
     * callbacks read this field as each event arrives, so a listener set after showInteractionAd
     * still receives later events. While it is null, click, dismiss and show events are only
     * logged.
     */
    private PtgInteractionAd.AdInteractionListener adInteractionListener;

    /**
     * Points at the dialog from the most recent showInteractionAd. Because it is weak, it does not
     * by itself keep the dialog from being collected; destroy() then finds null and does nothing.
     */
    private WeakReference<? extends Dialog> dialog;

    /**
     * Upstream errors are logged with their own code and message but reported to the listener as
     * code 10000. A successful response is turned into an ad on the main thread.
     */
    public void loadInteractionAd(Activity activity, AdSlot adSlot, PtgAdNative.InteractionExpressAdListener adListener) {
        Logger.d(TAG, "loadInteractionAd start loading...");
        PtgAdProxy.getInteractionAd(activity, adSlot, new Callback<AdObject>() {
            @Override
            public void onError(AdError e) {
                if (adListener != null) {
                    Logger.d(TAG, "loadInteractionAd onError error code:" + e.getErrorCode() + "msg:" + e.getMessage());
                    AdErrorImpl error = new AdErrorImpl(10000, "没有获取到广告");
                    adListener.onError(error);
                }
            }

            @Override
            public void onSuccess(AdObject object) {
                Logger.d(TAG, "loadInteractionAd onSuccess");
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        List<Ad> ad = null;
                        // A null AdObject, a null list and an empty list all end the same way:
                        // error 10000 and no ad.
                        if (object != null && object.getAd() != null && !object.getAd().isEmpty()) {
                            ad = object.getAd();
                        }

                        if (ad == null) {
                            AdErrorImpl error = new AdErrorImpl(10000, "没有获取到广告");
                            adListener.onError(error);
                            return;
                        }
                        // Only the first Ad is used and any further entries are ignored. Its
                        // express style is set to the banner constant before the filter adapter
                        // and dialog are built from it.
                        final Ad ptgAd = ad.get(0);
                        ptgAd.setExpressStyle(AdParseConstant.AD_BANNER);
                        PtgInteractionAd ptgInteractionAd = new PtgInteractionAd() {

                            // Built from the slot and this Ad. setAdFilterAdapter can swap it, and
                            // getAdId reads whichever adapter is current.
                            private AdFilterAdapter mFilterAdapter = new PtgApiCommonFilterAdapter(adSlot, ptgAd);
                            private String mAdId;

                            @Override
                            public void destroy() {
                                // Nothing happens if showInteractionAd was never called. The
                                // reference is cleared only when a showing dialog is dismissed, so
                                // a dialog that is not showing keeps its reference.
                                if (dialog == null) {
                                    return;
                                }
                                Dialog dlg = dialog.get();
                                if (dlg != null && dlg.isShowing()) {
                                    dlg.dismiss();
                                    dialog.clear();
                                }
                            }

                            @Override
                            public AdFilterAdapter getAdFilterAdapter() {
                                return mFilterAdapter;
                            }

                            @Override
                            public String getAdId() {
                                // The request id is fetched lazily and cached. If the adapter has
                                // no AdInfo, the id stays empty and the lookup repeats on the next
                                // call; once it is cached, swapping the adapter does not change
                                // it.
                                if (TextUtils.isEmpty(mAdId)) {
                                    AdInfo adInfo = mFilterAdapter.getAdInfo();
                                    if (adInfo != null) {
                                        mAdId = adInfo.getRequestId();
                                    }
                                }
                                return mAdId;
                            }

                            @Override
                            public Map<String, Object> getMediaExtraInfo() {
                                return Collections.emptyMap();
                            }

                            @Override
                            public void setAdFilterAdapter(AdFilterAdapter adFilter) {
                                // A null adapter is ignored and the current one is kept.
                                if (adFilter != null) {
                                    mFilterAdapter = adFilter;
                                }
                            }

                            @Override
                            public void setAdInteractionListener(final AdInteractionListener listener) {
                                // Writes the loader field, so it also replaces the listener of
                                // every other ad from this loader. The delegate additionally
                                // receives this response's AdObject.
                                PtgInteractionAdLoader.this.adInteractionListener = new PtgInteractionAdListenerDelegate(object, listener);
                            }

                            @Override
                            public void setDownloadListener(PtgAppDownloadListener listener) {
                                downloadListener = listener;
                            }

                            @Override
                            public void showInteractionAd(Activity activity) {
                                // A one-element array is used because the anonymous callback
                                // cannot assign a captured local. It is created on each call, so
                                // two showInteractionAd calls on the same ad can report two
                                // impressions.
                                final boolean[] hasDoTrackImp = {false};
                                PtgInteractionDialog nativeExpressInterstitialDialog = PtgInteractionDialog.prepare(activity, adSlot, ptgAd, new PtgInteractionDialog.InteractionDialogCallback() {
                                    @Override
                                    public void onAdClick() {
                                        Logger.d(TAG, "loadInteractionAd onAdClick");
                                        if (adInteractionListener != null) {
                                            adInteractionListener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdDismiss() {
                                        Logger.d(TAG, "loadInteractionAd onAdDismiss");
                                        if (adInteractionListener != null) {
                                            adInteractionListener.onAdDismiss();
                                        }
                                    }

                                    @Override
                                    public void onDislike() {
                                        Logger.d(TAG, "loadInteractionAd onDislike");
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Logger.d(TAG, "loadInteractionAd onAdShow");
                                        if (adInteractionListener != null) {
                                            adInteractionListener.onAdShow();
                                        }

                                        // Repeated onAdShow events reach the listener every time,
                                        // but only the first triggers doTrackImp for this dialog.
                                        if (!hasDoTrackImp[0]) {
                                            hasDoTrackImp[0] = true;
                                            // 执行广告曝光上报（仅一次）
                                            TrackingManager.get().doTrackImp(object);
                                        }

                                    }

                                    @Override
                                    public void onAdShowFail(Exception e) {
                                        Logger.d(TAG, "loadInteractionAd onAdShowFail");
                                        // Show failures go to the load listener as code 50007 with
                                        // the exception's message, not to the interaction
                                        // listener.
                                        if (adListener != null) {
                                            adListener.onError(new AdErrorImpl(50007, e.getMessage()));
                                        }
                                    }
                                });
                                // Passes the download listener held at this moment; later
                                // setDownloadListener calls do not reach this dialog.
                                nativeExpressInterstitialDialog.setDownloadListener(downloadListener);
                                // Overwrites the previous reference, so destroy() only ever
                                // dismisses the dialog from the latest call.
                                dialog = new WeakReference<>(nativeExpressInterstitialDialog);
                            }

                            @Override
                            public int getInteractionType() {
                                // Always 0 for this ad, whatever the response contains.
                                return 0;
                            }

                            @Override
                            public String getConsumer() {
                                return "ptgapi";
                            }
                        };
                        // Listeners set on this ad before showInteractionAd apply to that show.
                        adListener.onInteractionAdLoad(ptgInteractionAd);
                    }
                });
            }
        });
    }
}
