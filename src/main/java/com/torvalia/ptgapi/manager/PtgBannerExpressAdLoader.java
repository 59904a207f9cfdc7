/*
 * Loads a banner ad through PtgAdProxy.getBannerAd and delivers it to the caller as a
 * PtgNativeExpressAd. On the main thread, the first Ad in the response is marked with the banner
 * express style and loaded into a PtgNativeExpressAdWrapper along with the slot. An anonymous
 * PtgNativeExpressAd is then built, and most of its calls are forwarded to that wrapper. The
 * slot's selfRender flag decides which render method may be used. Listeners that callers set are
 * installed on the wrapper through a delegate, and the impression for the response is tracked the
 * first time either listener type reports a show.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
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
import com.torvalia.ptgapi.constants.AdParseConstant;
import com.torvalia.ptgapi.delegate.PtgNativeExpressAdListenerDelegate;
import com.torvalia.ptgapi.filter.PtgApiCommonFilterAdapter;

import java.util.List;
import java.util.Map;

public class PtgBannerExpressAdLoader {
    private final String TAG = "PtgBannerExpressAdLoader";
    /**
     * Not read by the ads this loader creates; each ad keeps its own field of the same name, which
     * render() and render(View) report to and only the AdInteractionListener overload sets.
     */
    private PtgNativeExpressAd.AdInteractionListener adInteractionListener;

    public void loadBannerExpressAd(Context context, final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener ptgFeedAdListener) {
        Logger.d(TAG, "loadBannerExpressAd start loading...");
        PtgAdProxy.getBannerAd(context, adSlot, new Callback<AdObject>() {
            @Override
            public void onError(AdError e) {
                // Load errors are passed on with their original code and message; the listener is
                // called without a null check.
                ptgFeedAdListener.onError(new AdErrorImpl(e.getErrorCode(), e.getMessage()));
            }

            @Override
            public void onSuccess(final AdObject object) {
                Logger.d(TAG, "loadBannerExpressAd onSuccess");
                // Everything after the response, including the error for an empty result, is
                // reported on the main thread.
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, a null ad list and an empty ad list are all treated the
                        // same way and reported as error 10000.
                        List<Ad> ad = object != null && object.getAd() != null && !object.getAd().isEmpty() ? object.getAd() : null;

                        if (ad == null) {
                            ptgFeedAdListener.onError(new AdErrorImpl(10000, "没有获取到广告"));
                            return;
                        }

                        // Only the first ad is used; any further ads in the response are ignored.
                        Ad ptgAd = ad.get(0);
                        // The banner express style is set on the Ad before the wrapper receives
                        // it.
                        ptgAd.setExpressStyle(AdParseConstant.AD_BANNER);
                        // One wrapper serves the whole express ad; the view, advert data, extra
                        // info and interaction type are all read from it.
                        final PtgNativeExpressAdWrapper feedManager =
                                new PtgNativeExpressAdWrapper(context);
                        feedManager.setAdvertInfo(ptgAd);
                        feedManager.setAdSlot(adSlot);
                        final PtgNativeExpressAd expressAd = new PtgNativeExpressAd() {
                            // Built from the request slot and the chosen ad; setAdFilterAdapter
                            // may replace it, but only with a non-null value.
                            private AdFilterAdapter mFilterAdapter = new PtgApiCommonFilterAdapter(adSlot, ptgAd);
                            // This flag is shared by both listener overloads, so the impression is
                            // sent once per ad even if the listener is later replaced or switched
                            // to the other type.
                            private boolean hasDoTrackImp = false;
                            // Read only by the two render methods. If the caller has set only an
                            // ExpressAdInteractionListener, render-method failures and the success
                            // from render(View) are not reported through it.
                            private PtgNativeExpressAd.AdInteractionListener adInteractionListener;

                            @Override
                            public NativeAdvertData getAdvertData() {
                                return feedManager.getAdvertData();
                            }

                            @Override
                            public void showInteractionExpressAd(Activity activity) {

                            }

                            @Override
                            public View getExpressAdView() {
                                return feedManager.getExpressAdView();
                            }

                            @Override
                            public void render() {
                                // render() is valid only for slots that are not self-render: it
                                // loads the ad into the wrapper's own view and then renders. On a
                                // self-render slot it renders nothing and reports error 50007 if
                                // an AdInteractionListener has been set; otherwise it does so
                                // silently.
                                if (!adSlot.isSelfRender()) {
                                    feedManager.setAdvertInfoAndLoadView(ptgAd);
                                    feedManager.render();
                                } else {
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderFail(new AdErrorImpl(50007
                                                , "selfRender 非法，请联系相关人员处理"));
                                    }
                                }
                            }

                            @Override
                            public void render(View expressAdView) {
                                // render(View) is the reverse case, valid only for self-render
                                // slots. The ad is set without loading the wrapper's own view,
                                // rendered into the caller's view, and success is reported right
                                // away with the wrapper's express view. For example, if
                                // isSelfRender() is true, render() fails with 50007 and render(v)
                                // succeeds.
                                if (adSlot.isSelfRender()) {
                                    feedManager.setAdvertInfo(ptgAd);
                                    feedManager.render(expressAdView);
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderSuccess(feedManager.getExpressAdView());
                                    }
                                } else {
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderFail(new AdErrorImpl(50007
                                                , "selfRender 非法，请联系相关人员处理"));
                                    }
                                }
                            }

                            @Override
                            public void setSlideIntervalTime(int time) {

                            }

                            @Override
                            public void setDownloadListener(PtgAppDownloadListener listener) {
                                // The download listener is held by the wrapper, not by this
                                // object, so it applies to the single ad this loader delivers.
                                feedManager.setDownloadListener(listener);
                            }

                            @Override
                            public NativeAdvertExtraInfo getExtraInfo() {
                                return feedManager.getExtraInfo();
                            }

                            @Override
                            public int getInteractionType() {
                                return feedManager.getInteractionType();
                            }

                            @Override
                            public void destroy() {

                            }

                            @Override
                            public void setDislikeCallback(Activity activity, PtgAdDislike.DislikeInteractionCallback callback) {
                                // Both the dislike callback and a custom dislike dialog are
                                // forwarded to the wrapper.
                                feedManager.setDislikeCallback(activity , callback);
                            }

                            @Override
                            public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
                                // The delegate pairs the whole load response with the caller's
                                // listener; each wrapper event is logged and then forwarded to it.
                                final PtgNativeExpressAd.ExpressAdInteractionListener delegate = new PtgNativeExpressAdListenerDelegate(object, listener);
                                feedManager.setExpressInteractionListener(new ExpressAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        Logger.d(TAG, "loadBannerExpressAd onAdClicked");
                                        if (delegate != null) {
                                            delegate.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Logger.d(TAG, "loadBannerExpressAd onAdShow");
                                        if (delegate != null) {
                                            delegate.onAdShow();
                                        }
                                        // The first show from the wrapper triggers impression
                                        // tracking for the response object; later shows only reach
                                        // the delegate.
                                        if (!hasDoTrackImp) {
                                            hasDoTrackImp = true;
                                            TrackingManager.get().doTrackImp(object);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(AdError adError) {
                                        Logger.d(TAG, "loadBannerExpressAd onRenderFail");
                                        if (delegate != null) {
                                            delegate.onRenderFail(adError);
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess(View view) {
                                        Logger.d(TAG, "loadBannerExpressAd onRenderSuccess");
                                        if (delegate != null) {
                                            delegate.onRenderSuccess(view);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void setExpressInteractionListener(AdInteractionListener listener) {
                                // This assignment also makes the listener the target of
                                // render-method results for this ad only.
                                adInteractionListener = listener;
                                // As in the other overload, wrapper events are logged and
                                // forwarded to a delegate. This listener type also has
                                // onAdDismiss, which is forwarded the same way.
                                final PtgNativeExpressAd.AdInteractionListener delegate = new PtgNativeExpressAdListenerDelegate(object, listener);
                                feedManager.setExpressInteractionListener(new AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        Logger.d(TAG, "loadBannerExpressAd onAdClicked");
                                        if (delegate != null) {
                                            delegate.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdDismiss() {
                                        Logger.d(TAG, "loadBannerExpressAd onAdDismiss");
                                        if (delegate != null) {
                                            delegate.onAdDismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Logger.d(TAG, "loadBannerExpressAd onAdShow");
                                        if (delegate != null) {
                                            delegate.onAdShow();
                                        }
                                        // This uses the same flag as the
                                        // ExpressAdInteractionListener path, so together the two
                                        // overloads send at most one impression.
                                        if (!hasDoTrackImp) {
                                            hasDoTrackImp = true;
                                            TrackingManager.get().doTrackImp(object);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(AdError adError) {
                                        Logger.d(TAG, "loadBannerExpressAd onRenderFail");
                                        if (delegate != null) {
                                            delegate.onRenderFail(adError);
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess(View view) {
                                        Logger.d(TAG, "loadBannerExpressAd onRenderSuccess");
                                        if (delegate != null) {
                                            delegate.onRenderSuccess(view);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void setVideoAdListener(ExpressVideoAdListener listener) {

                            }

                            @Override
                            public void setCanInterruptVideoPlay(boolean is) {

                            }

                            @Override
                            public void setDislikeDialog(PtgDislikeDialogAbstract dialog) {
                                feedManager.setDislikeDialog(dialog);
                            }

                            @Override
                            public String getConsumer() {
                                // Uses the same consumer value as the auto-render feed loader.
                                return "ptgapi";
                            }

                            @Override
                            public Map<String, Object> getMediaExtraInfo() {
                                return null;
                            }

                            @Override
                            public String getAdId() {
                                // This ad exposes no id, filter words or media extras, and reports
                                // image mode 0, whatever the loaded Ad contains.
                                return null;
                            }

                            @Override
                            public List<PtgFilterWord> getFilterWords() {
                                return null;
                            }

                            @Override
                            public int getImageMode() {
                                return 0;
                            }

                            @Override
                            public boolean isSelfRender() {
                                // Reports the wrapper's flag, while render() and render(View)
                                // check adSlot.isSelfRender() directly.
                                return feedManager.isSelfRender();
                            }

                            @Override
                            public AdFilterAdapter getAdFilterAdapter() {
                                return mFilterAdapter;
                            }

                            @Override
                            public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
                                // A null argument is ignored, so getAdFilterAdapter keeps
                                // returning the adapter built at load time or the last non-null
                                // replacement.
                                if (adFilterAdapter != null) {
                                    this.mFilterAdapter = adFilterAdapter;
                                }
                            }
                        };
                        feedManager.setAdSlot(adSlot);
                        // The ad is delivered before anything has been rendered; the caller must
                        // next call the render method that matches the slot's selfRender flag.
                        ptgFeedAdListener.onNativeExpressAdLoad(expressAd);
                    }
                });
            }
        });
    }
}
