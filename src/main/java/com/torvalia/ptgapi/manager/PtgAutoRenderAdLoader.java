/*
 * Turns a feed-ad response from PtgAdProxy.getFeedAd into PtgFeedAd objects and hands the first
 * one to the caller's FeedAdListener. Load errors are passed on as AdErrorImpl with the same code
 * and message. On success, the work moves to the main thread, and each returned Ad is wrapped in
 * an anonymous PtgFeedAd. That wrapper reads title, description, images and style from the Ad. Its
 * registerViewForInteraction installs click handling that depends on the ad's action and attaches
 * a TrackingView that reports shows. The loader's context field is shared by every wrapper it
 * creates and is read when a click is handled.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgDownloadStatusController;
import com.torvalia.adsdk.lib.interf.PtgFeedAd;
import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.model.PtgImage;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.component.TrackingView;
import com.torvalia.ptgapi.delegate.PtgNativeAdListenerDelegate;
import com.torvalia.ptgapi.filter.PtgApiCommonFilterAdapter;
import com.torvalia.ptgapi.utils.DpUtil;
import com.torvalia.ptgapi.utils.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtgAutoRenderAdLoader {
    private static final String TAG = "PtgAutoRenderAdLoader";
    Context context;
    Activity activity;
    PtgAppDownloadListener downloadListener;
    private static final int AD_TIME_OUT = 3000;
    private String mCodeId = "YOUR_CODE_ID";

    public void loadAutoRenderAd(Context context, final AdSlot slot, final PtgAdNative.FeedAdListener listener) {
        Logger.d(TAG, "loadAutoRenderAd start loading...");
        // Every wrapper's click handler reads this field when it runs, not when the wrapper is
        // built. A later load on the same loader therefore changes the context that ads from
        // earlier loads use.
        this.context = context;
        PtgAdProxy.getFeedAd(context, slot, new Callback<AdObject>() {
            @Override
            public void onError(AdError e) {
                // A null listener only suppresses error reporting; the success path below calls
                // the listener without a null check.
                if (listener != null) {
                    Logger.d(TAG,
                            "loadAutoRenderAd onError error code:" + e.getErrorCode() + "msg:" + e.getMessage());
                    listener.onError(new AdErrorImpl(e.getErrorCode(), e.getMessage()));
                }
            }

            @Override
            public void onSuccess(final AdObject object) {
                Logger.d(TAG, "loadAutoRenderAd onSuccess");
                // Building the wrappers and calling onFeedAdLoad are posted to the main thread, so
                // the caller receives the ad there rather than on the thread that delivered the
                // response.
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        List<PtgFeedAd> list = new ArrayList<>();
                        List<Ad> ad = object.getAd();
                        // Every Ad in the response gets its own wrapper with its own filter
                        // adapter, impression flag and download listener, though only the first
                        // wrapper is delivered below.
                        for (int i = 0; i < ad.size(); i++) {
                            Ad ad1 = ad.get(i);
                            list.add(new PtgFeedAd() {
                                // Holds the Ad for this loop iteration, so each wrapper's getters
                                // and click handler read their own ad and not the last one in the
                                // list.
                                final Ad gdtAd = ad1;
                                // Built from the request slot and this ad; getAdId reads the
                                // request id through it, and setAdFilterAdapter may replace it.
                                private AdFilterAdapter filterAdapter = new PtgApiCommonFilterAdapter(slot,
                                        gdtAd);
                                private String adId;
                                // Inside the ShowCallback below, this refers to the callback, so
                                // the wrapper itself is reached through this field when it is
                                // passed to onAdShow.
                                PtgFeedAd self = this;
                                // Belongs to the wrapper, not to one registration, so the
                                // impression is sent at most once even if
                                // registerViewForInteraction is called several times and several
                                // TrackingViews report a show.
                                boolean hasDoTrackImp = false;
                                // Download listener for this ad only; set through setDownloadListener.
                                PtgAppDownloadListener downloadListener;

                                @Override
                                public void destroy() {
                                }

                                @Override
                                public AdFilterAdapter getAdFilterAdapter() {
                                    return filterAdapter;
                                }

                                @Override
                                public Bitmap getAdLogo() {
                                    return null;
                                }

                                @Override
                                public String getAdId() {
                                    // The id is cached after the first non-empty request id is
                                    // found. If the adapter has no AdInfo or the id is empty, the
                                    // lookup runs again on the next call, and the current null or
                                    // empty value is returned.
                                    if (TextUtils.isEmpty(adId)) {
                                        AdInfo adInfo = filterAdapter.getAdInfo();
                                        if (adInfo != null) {
                                            adId = adInfo.getRequestId();
                                        }
                                    }
                                    return adId;
                                }

                                @Override
                                public View getAdView() {
                                    return null;
                                }

                                @Override
                                public int getAppCommentNum() {
                                    return 0;
                                }

                                @Override
                                public int getAppScore() {
                                    return 0;
                                }

                                @Override
                                public int getAppSize() {
                                    return 0;
                                }

                                @Override
                                public String getButtonText() {
                                    return null;
                                }

                                @Override
                                public String getConsumer() {
                                    // Tags the ad with the same "ptgapi" consumer value that the
                                    // banner express loader uses.
                                    return "ptgapi";
                                }

                                @Override
                                public String getDescription() {
                                    return gdtAd.getDesc();
                                }

                                @Override
                                public PtgDownloadStatusController getDownloadStatusController() {
                                    return null;
                                }

                                @Override
                                public List<PtgFilterWord> getFilterWords() {
                                    return null;
                                }

                                @Override
                                public PtgImage getIcon() {
                                    return null;
                                }

                                @Override
                                public List<PtgImage> getImageList() {
                                    // The main image always comes first, followed by any extra
                                    // URLs in order, all with width and height 0. For example, src
                                    // "a" with ext_urls ["b","c"] gives [a, b, c]; a null or empty
                                    // ext_urls gives only [a].
                                    List<PtgImage> list = new ArrayList<>();
                                    PtgImage ptgImage = new PtgImage(0, 0, gdtAd.getSrc());
                                    list.add(ptgImage);
                                    List<String> ext_urls = gdtAd.getExt_urls();
                                    if (ext_urls != null && ext_urls.size() > 0) {
                                        for (int i = 0; i < ext_urls.size(); i++) {
                                            list.add(new PtgImage(0, 0, ext_urls.get(i)));
                                        }
                                    }
                                    return list;
                                }

                                @Override
                                public int getImageMode() {
                                    // The ad's style is mapped by Transformer into the SDK's
                                    // image-mode value; the interaction type below is mapped from
                                    // the ad's action in the same way.
                                    return Transformer.ptgImageMode(gdtAd.getStyle());
                                }

                                @Override
                                public int getInteractionType() {
                                    return Transformer.ptgInteractionType(gdtAd.getAction());
                                }

                                @Override
                                public Map<String, Object> getMediaExtraInfo() {
                                    return null;
                                }

                                @Override
                                public String getSource() {
                                    return gdtAd.getSource();
                                }

                                @Override
                                public String getTitle() {
                                    return gdtAd.getTitle();
                                }

                                @Override
                                public double getVideoDuration() {
                                    return gdtAd.getDuration();
                                }

                                @Override
                                public PtgImage getVideoCoverImage() {
                                    return null;
                                }

                                @Override
                                public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, PtgNativeAd.AdInteractionListener listener) {
                                    // A new delegate is created on each call; it pairs the whole
                                    // load response with this call's listener, and both clicks and
                                    // shows are reported through it.
                                    final PtgNativeAdListenerDelegate delegate =
                                            new PtgNativeAdListenerDelegate(object, listener);
                                    // Every view in clickViews gets its own handler.
                                    // setOnClickListener replaces any click listener the view
                                    // already had.
                                    for (int i = 0; i < clickViews.size(); i++) {
                                        clickViews.get(i).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // action 1 opens a deep link, action 0 starts a download
                                                if (gdtAd.getAction() == 1) {
                                                    PtgAdProxy.onAdClicked(gdtAd);
                                                    // The context here is the loader's field, set from
                                                    // the one passed to the last loadAutoRenderAd call.
                                                    DpUtil.checkDp(gdtAd, slot, context);
                                                } else if (gdtAd.getAction() == 0) {
                                                    PtgAdProxy.onAdClicked(gdtAd);
                                                    // downloadListener is this ad's own field, set
                                                    // through its setDownloadListener.
                                                    DpUtil.checkDownload(gdtAd, slot, context, downloadListener);
                                                }
                                                // The caller is told of the click for every action
                                                // value, including values other than 0 and 1, which
                                                // trigger no proxy click report and no deep-link or
                                                // download handling.
                                                if (null != delegate) {
                                                    delegate.onAdClicked(view, null);
                                                }
                                            }
                                        });
                                    }
                                    // With a null container, clicks still work but no TrackingView
                                    // is added, so onAdShow and the impression are never sent for
                                    // this registration.
                                    if (container != null) {
                                        try {
                                            // The tracking view is built with the SDK's context,
                                            // not with the container's or the loader's, and is
                                            // added as a child of the caller's container.
                                            TrackingView trackingView = new TrackingView(PtgAdSdk.getContext());
                                            trackingView.setShowCallback(new TrackingView.ShowCallback() {
                                                @Override
                                                public void onShowSuccess() {
                                                    if (null != delegate) {
                                                        delegate.onAdShow(self);
                                                    }
                                                    // onAdShow goes to the delegate on every show
                                                    // callback, but the impression for the whole
                                                    // response object is sent only on the first one.
                                                    if (!hasDoTrackImp) {
                                                        hasDoTrackImp = true;
                                                        TrackingManager.get().doTrackImp(object);
                                                    }
                                                }
                                            });
                                            // Any exception while building or adding the tracking
                                            // view is caught and dropped, so the registration
                                            // keeps its click handlers but reports no shows.
                                            container.addView(trackingView);
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                @Override
                                public void setActivityForDownloadApp(@NonNull Activity activity) {

                                }

                                @Override
                                public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
                                    // A null argument leaves the current adapter in place, so
                                    // getAdFilterAdapter and getAdId never lose their adapter
                                    // through this setter.
                                    if (adFilterAdapter != null) {
                                        filterAdapter = adFilterAdapter;
                                    }
                                }

                                @Override
                                public void setDownloadListener(PtgAppDownloadListener listener) {
                                    // This writes this ad's own field, so the loader's other ads
                                    // keep their listeners.
                                    downloadListener = listener;
                                }

                                @Override
                                public void setVideoAdListener(VideoAdListener listener) {

                                }
                            });
                        }
                        // Only the first wrapper reaches the caller; this assumes the response
                        // held at least one Ad.
                        listener.onFeedAdLoad(list.get(0));
                    }
                });
            }
        });
    }
}
