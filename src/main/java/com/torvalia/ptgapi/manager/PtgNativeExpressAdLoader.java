/*
 * Requests a feed ad through PtgAdProxy and, on success, binds the first returned Ad and the slot
 * to a new PtgNativeExpressAdWrapper. That wrapper is then wrapped in a PtgNativeExpressAd and
 * handed to the caller's listener from ThreadUtils.runMain. Most methods of the returned ad
 * forward straight to the wrapper; the ad itself adds render-mode selection, listener wrapping and
 * impression tracking. The slot's self-render flag decides which render method may run: render()
 * only for template slots and render(View) only for self-render slots, while the other reports
 * error 50007. Both listener setters install a forwarder on the wrapper that also reports the
 * impression on the first show, guarded by one flag per ad.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.delegate.PtgNativeExpressAdListenerDelegate;
import com.torvalia.ptgapi.filter.PtgApiCommonFilterAdapter;
import com.torvalia.ptgapi.utils.Transformer;

import java.util.List;
import java.util.Map;

/**
 * Loads one feed ad and exposes it as a PtgNativeExpressAd that delegates rendering and views to a
 * PtgNativeExpressAdWrapper. The listener set through
 * setExpressInteractionListener(AdInteractionListener) is stored on each loaded ad and used by
 * its render callbacks.
 */
public class PtgNativeExpressAdLoader {

    private static final String TAG = "PtgNativeExpressAdLoader";
    // 信息流进行动作容错
    private PtgNativeExpressAd.AdInteractionListener adInteractionListener;

    /**
     * Upstream errors keep their own code and message, and a successful response is processed on
     * the main thread. The same Context goes to both the proxy and the wrapper.
     */
    public void loadNativeExpressAd(Context activity, AdSlot adSlot, PtgAdNative.NativeExpressAdListener ptgFeedAdListener) {
        Logger.d(TAG, "loadNativeExpressAd start loading...");
        PtgAdProxy.getFeedAd(activity, adSlot, new Callback<AdObject>() {
            @Override
            public void onError(AdError e) {
                // Copies the code and message into a new AdErrorImpl instead of passing the
                // upstream error object on.
                ptgFeedAdListener.onError(new AdErrorImpl(e.getErrorCode(), e.getMessage()));
            }

            @Override
            public void onSuccess(AdObject object) {
                Logger.d(TAG, "loadNativeExpressAd onSuccess.");
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list ends the load with error 10000 and no ad; otherwise only
                        // the first Ad is used and the rest are ignored.
                        List<Ad> ad = object.getAd();
                        if (ad.size() == 0) {
                            Logger.d(TAG, "loadNativeExpressAd onSuccess about no ad.");
                            ptgFeedAdListener.onError(new AdErrorImpl(10000, "没有获取到广告"));
                            return;
                        }
                        final Ad advertInfo = ad.get(0);
                        // One wrapper is created per load and given the Ad and slot before the
                        // caller sees the ad. The destroy, view and data getter, dislike, video,
                        // download, slide-interval and show calls all go straight to it.
                        final PtgNativeExpressAdWrapper feedManager = new PtgNativeExpressAdWrapper(activity);
                        feedManager.setAdvertInfo(advertInfo);
                        feedManager.setAdSlot(adSlot);
                        PtgNativeExpressAd ptgNativeExpressAd = new PtgNativeExpressAd() {
                            private AdFilterAdapter filterAdapter = new PtgApiCommonFilterAdapter(adSlot, advertInfo);

                            // Shared by both listener forwarders of this ad, so the impression is
                            // reported at most once per ad. This holds whichever setter was used
                            // and however many show events arrive.
                            private boolean hasDoTrackImp = false;
                            private String mAdId;
                            // Shadows the loader field of the same name, and this is the one that
                            // render() and render(View) read. Only
                            // setExpressInteractionListener(AdInteractionListener) sets it, so
                            // when only the ExpressAdInteractionListener setter is used, a
                            // wrong-mode render call reports nothing.
                            private AdInteractionListener adInteractionListener;

                            @Override
                            public AdFilterAdapter getAdFilterAdapter() {
                                return filterAdapter;
                            }

                            @Override
                            public String getAdId() {
                                // Lazily caches the request id from the current filter adapter's
                                // AdInfo. While that AdInfo is missing, the id stays empty and the
                                // lookup is retried on each call.
                                if (TextUtils.isEmpty(mAdId)) {
                                    AdInfo adInfo = filterAdapter.getAdInfo();
                                    if (adInfo != null) {
                                        mAdId = adInfo.getRequestId();
                                    }
                                }
                                return mAdId;
                            }

                            @Override
                            public int getImageMode() {
                                // Transformer maps the Ad's style here and its action in
                                // getInteractionType. Both getters return -1 only when there is no
                                // Ad.
                                if (advertInfo != null) {
                                    return Transformer.ptgImageMode(advertInfo.getStyle());
                                }
                                return -1;
                            }

                            @Override
                            public int getInteractionType() {
                                if (advertInfo != null) {
                                    return Transformer.ptgInteractionType(advertInfo.getAction());
                                }
                                return -1;
                            }

                            @Override
                            public void destroy() {
                                feedManager.destroy();
                            }

                            @Override
                            public NativeAdvertData getAdvertData() {
                                return feedManager.getAdvertData();
                            }

                            @Override
                            public View getExpressAdView() {
                                return feedManager.getExpressAdView();
                            }

                            @Override
                            public NativeAdvertExtraInfo getExtraInfo() {
                                return feedManager.getExtraInfo();
                            }

                            @Override
                            public List<PtgFilterWord> getFilterWords() {
                                return feedManager.getFilterWords();
                            }

                            @Override
                            public Map<String, Object> getMediaExtraInfo() {
                                return feedManager.getMediaExtraInfo();
                            }

                            @Override
                            public boolean isSelfRender() {
                                return feedManager.isSelfRender();
                            }

                            @Override
                            public void render() {
                                // On the template path, the wrapper reloads its view from the Ad
                                // and renders, reporting the outcome through the listener
                                // installed on it. A self-render slot instead gets error 50007,
                                // which is sent only if an AdInteractionListener was set.
                                if (!adSlot.isSelfRender()) {
                                    feedManager.setAdvertInfoAndLoadView(advertInfo);
                                    feedManager.render();
                                } else {
                                    if (adInteractionListener != null) {
                                        AdErrorImpl adError = new AdErrorImpl(50007, "selfRender 非法，请联系相关人员处理");
                                        adInteractionListener.onRenderFail(adError);
                                    }
                                }
                            }

                            @Override
                            public void setAdFilterAdapter(AdFilterAdapter adFilter) {
                                // A null adapter is ignored and the current one is kept.
                                if (adFilter != null) {
                                    filterAdapter = adFilter;
                                }
                            }

                            @Override
                            public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
                                feedManager.setCanInterruptVideoPlay(canInterruptVideoPlay);
                            }

                            @Override
                            public void setDislikeCallback(Activity context, PtgAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
                                // Dislike handling, both the callback and a custom dialog, is left
                                // entirely to the wrapper.
                                feedManager.setDislikeCallback(context, dislikeInteractionCallback);
                            }

                            @Override
                            public void setDislikeDialog(PtgDislikeDialogAbstract dialog) {
                                feedManager.setDislikeDialog(dialog);
                            }

                            @Override
                            public void setDownloadListener(PtgAppDownloadListener downloadListener) {
                                feedManager.setDownloadListener(downloadListener);
                            }

                            @Override
                            public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
                                // Each call builds a new delegate carrying the AdObject and
                                // replaces the wrapper's listener. It does not touch the
                                // adInteractionListener field that the render methods use.
                                ExpressAdInteractionListener delegate = new PtgNativeExpressAdListenerDelegate(object, listener);
                                feedManager.setExpressInteractionListener(new ExpressAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        Logger.d(TAG, "loadNativeExpressAd onAdClicked");
                                        if (delegate != null) {
                                            delegate.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Logger.d(TAG, "loadNativeExpressAd onAdShow");
                                        if (delegate != null) {
                                            delegate.onAdShow();
                                        }
                                        // Uses the same per-ad flag as the other forwarder: the
                                        // delegate hears every show, but doTrackImp runs only on
                                        // the first.
                                        if (!hasDoTrackImp) {
                                            hasDoTrackImp = true;
                                            // 执行广告曝光上报（仅一次）
                                            TrackingManager.get().doTrackImp(object);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(AdError adError) {
                                        Logger.d(TAG, "loadNativeExpressAd onRenderFail");
                                        if (delegate != null) {
                                            // Render failures and successes from the wrapper are
                                            // passed to the delegate unchanged.
                                            delegate.onRenderFail(adError);
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess(View view) {
                                        Logger.d(TAG, "loadNativeExpressAd onRenderSuccess");
                                        if (delegate != null) {
                                            delegate.onRenderSuccess(view);
                                        }
                                    }
                                });
                            }


                            @Override
                            public void setSlideIntervalTime(int intervalTime) {
                                feedManager.setSlideIntervalTime(intervalTime);
                            }

                            @Override
                            public void setVideoAdListener(ExpressVideoAdListener ExpressVideoAdListener) {
                                feedManager.setVideoAdListener(ExpressVideoAdListener);
                            }

                            @Override
                            public void showInteractionExpressAd(Activity activity) {
                                feedManager.showInteractionExpressAd(activity);

                            }

                            @Override
                            public void setExpressInteractionListener(AdInteractionListener listener) {
                                // Stored so render() and render(View) can report success or
                                // failure through it. A later call replaces the listener for this
                                // ad only.
                                this.adInteractionListener = listener;
                                // The forwarder checks the caller's listener for null on each
                                // event. If null was passed, the first show is still tracked, and
                                // the other events are only logged.
                                feedManager.setExpressInteractionListener(new AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        Logger.d(TAG, "loadNativeExpressAd onAdClicked");
                                        if (listener != null) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdDismiss() {
                                        Logger.d(TAG, "loadNativeExpressAd onAdDismiss");
                                        if (listener != null) {
                                            listener.onAdDismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Logger.d(TAG, "loadNativeExpressAd onAdShow");
                                        if (listener != null) {
                                            listener.onAdShow();
                                        }
                                        // Shared flag: if the other forwarder already tracked the
                                        // impression, it is not repeated here.
                                        if (!hasDoTrackImp) {
                                            hasDoTrackImp = true;
                                            // 执行广告曝光上报（仅一次）
                                            TrackingManager.get().doTrackImp(object);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(AdError adError) {
                                        Logger.d(TAG, "loadNativeExpressAd onRenderFail");
                                        if (listener != null) {
                                            listener.onRenderFail(adError);
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess(View view) {
                                        Logger.d(TAG, "loadNativeExpressAd onRenderSuccess");
                                        if (listener != null) {
                                            listener.onRenderSuccess(view);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void render(View view) {
                                // On the self-render path, the Ad is bound again and rendered into
                                // the caller's view. Success is then reported at once with the
                                // wrapper's express view, without waiting on any wrapper callback.
                                // A template slot gets error 50007 instead.
                                if (adSlot.isSelfRender()) {
                                    feedManager.setAdvertInfo(advertInfo);
                                    feedManager.render(view);
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderSuccess(feedManager.getExpressAdView());
                                    }
                                } else {
                                    if (adInteractionListener != null) {
                                        AdErrorImpl adError = new AdErrorImpl(50007, "selfRender 非法，请联系相关人员处理");
                                        adInteractionListener.onRenderFail(adError);
                                    }
                                }
                            }

                            @Override
                            public String getConsumer() {
                                return "ptgapi";
                            }
                        };
                        // Delivers the ad; setting listeners and rendering are left to the caller.
                        ptgFeedAdListener.onNativeExpressAdLoad(ptgNativeExpressAd);
                    }
                });
            }
        });
    }
}
