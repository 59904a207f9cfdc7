/*
 * Wraps another PtgAdNative and adds tracking reports around its ad loads, passing each call
 * through to that inner provider. Except for the interactive activity page, each load method does
 * the same steps in order. It rejects a missing provider or a slot without a dispatch policy item,
 * stamps the slot with the consumer slot id and a form code, and builds a TrackingData. It then
 * reports inAppBid and calls the inner provider with a wrapping listener. That listener reports
 * errors and successes, runs the ad filter for most formats, and hands the caller a dispatch
 * adaptor that holds the loaded ad, the slot and the same TrackingData. The one TrackingData
 * instance is shared by the request setup, the wrapping listener, the slot and the adaptor, so
 * fields set before the inner call still appear in later reports.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgFeedAd;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.AdInteractionListenerProvider;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentAdListener;
import com.torvalia.adsdk.lib.security.AdFilterManager;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.tracking.wft.WftTracker;

/**
 * add tracking info when ad request and response
 * proxy for PtgAdnative
 */
public class PtgTrackingWrapProvider implements PtgAdNative {

    /**
     * Inner provider that does the real loading. It may be null: getName then returns the text
     * null, init does nothing, and every load method answers with error 50001 without calling
     * anything.
     */
    PtgAdNative provider;


    /**
     * Accepts null without complaint; the wrapper then only answers loads with error 50001.
     */
    public  PtgTrackingWrapProvider(PtgAdNative p) {
        provider = p;
    }

    @Override
    public String getName() {
        // Returns the literal string null rather than a null reference, so the result is never
        // null.
        if (provider == null) return "null";
        return provider.getName();
    }

    @Override
    public void init(Context context) {
        // With no inner provider the call is silently ignored.
        if (provider == null) return;
        provider.init(context);
    }


    /**
     * Loads a reward video through the inner provider and tracks the request and its outcome.
     * adSlot must be non-null: it is first dereferenced outside the try block, so a null slot
     * throws to the caller instead of reaching listener.onError.
     */
    @Override
    public void loadRewardVideoAd(final Context context, final AdSlot adSlot, @NonNull final RewardVideoAdListener listener) {
        // 检查provider是否为空
        if (provider == null) {
            // Reported straight to the caller's listener, not the wrapping one, so no inAppErr
            // event is sent; no TrackingData exists yet.
            listener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // 检查 adSlot 的分发策略是否为空
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            // Every later step reads URL lists and ids from the dispatch policy item, so the
            // request stops here with code -1 when the item is absent. Again nothing is tracked.
            listener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 创建 TrackingData 实例
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        // The slot's code id is overwritten with the policy item's consumer slot id before the
        // inner provider ever sees the slot.
        adSlot.setCodeID(codeID);
        // Form code for this load. Each load method writes its own value here, so a slot reused
        // across formats carries whichever value was set last.
        adSlot.setStype(100);
        // Built before the listener so the anonymous callbacks can capture it. The same instance
        // is later stored on the slot and passed into the adaptor, so every report for this
        // request shares its fields.
        TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 创建 RewardVideoAdListener 实例
        RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {
            // Records the error on the shared TrackingData, sets errorType 0, sends inAppErr to
            // the policy item's error URLs, then forwards the same error object to the caller. The
            // policy item is read from the slot again when this fires. This is also the path for
            // filtered ads and for exceptions thrown while the request starts.
            @Override
            public void onError(AdError adError) {
                trackingData.setError(adError);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);
                listener.onError(adError);
            }

            // Steps on a loaded ad: WftTracker report, errorCode set to 0, filter check,
            // inAppBidSuc, then either the rejection branch or bidSel and delivery. Example: if
            // the filter's valid returns false, isFilter is true and successType becomes 1.
            // inAppBidSuc still goes out, then inAppFilter when ad info exists, and finally
            // onError with 10001, so the caller never receives the ad.
            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, ptgRewardVideoAd);
                // Set before the success report so that report carries code 0.
                trackingData.setErrorCode(0);
                // 广告过滤器
                boolean isFilter = !AdFilterManager.getInstance().valid(ptgRewardVideoAd.getAdFilterAdapter(), trackingData);
                // successType travels in the inAppBidSuc report: 1 when the filter rejected the
                // ad, 0 when it passed.
                trackingData.getData().setSuccessType(isFilter ? 1 : 0);
                // Sent for passing and rejected ads alike; only successType tells them apart.
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);
                // 如果广告被过滤掉
                if (isFilter) {
                    // 上报广告过滤
                    if (ptgRewardVideoAd.getAdFilterAdapter() != null && ptgRewardVideoAd.getAdFilterAdapter().getAdInfo() != null) {
                        // The filter report needs the ad info as JSON. When the adapter or its
                        // info is null, inAppFilter is skipped, but the ad is still rejected
                        // below.
                        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getFilterTrackingUrls(), "inAppFilter", trackingData, ptgRewardVideoAd.getAdFilterAdapter().getAdInfo().toJSON().toString());
                    }
                    // Calls this wrapping listener's own onError, not the caller's, so the
                    // rejection is also tracked as inAppErr before it reaches the caller.
                    onError(new AdErrorImpl(10001, "the ad prohibits display"));
                    return;
                }
                // bidSel is sent here only for a non-concurrent request. For a concurrent one, the
                // slot and TrackingData were handed to the ConcurrentAdListener before loading,
                // and this method sends no bidSel.
                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // 创建 PtgDispatchRewardAdAdaptor 实例
                PtgRewardVideoAd ptgDispatchRewardAdAdaptor = new PtgDispatchRewardAdAdaptor(ptgRewardVideoAd, adSlot, trackingData);
                // 广告事件监听
                ptgDispatchRewardAdAdaptor.setRewardAdInteractionListener(AdInteractionListenerProvider.REWARD);
                // The caller receives the adaptor, not the inner provider's ad. The adaptor holds
                // the slot and the same TrackingData, and its interaction listener was set to the
                // shared REWARD listener just before.
                listener.onRewardVideoAdLoad(ptgDispatchRewardAdAdaptor);
            }

            @Override
            public void onRewardVideoCached() {
                // Cache notices pass straight through with no tracking.
                listener.onRewardVideoCached();
            }
        };
        // Everything up to and including the inner call runs in this try. A failure while filling
        // TrackingData, or a synchronous throw from the inner provider, becomes a tracked inAppErr
        // plus onError with code -1.
        try {
            // Read once into a local for setup; the callbacks above read it from the slot again
            // when they fire.
            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            // These fields are filled before the inAppBid report, so that report and every later
            // one carry the ad key, category, media id, user, slot ids, consumer type, layer and
            // weight.
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            trackingData.setCategoryType(adSlot.getCategoryType());
            // If getConfig returns null, the resulting NullPointerException is caught below and
            // reported as error -1.
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            trackingData.getData().setCurrentReqLayer(dispatchPolicyCustomerItem.getLayer());
            // The policy item's weight is stored as the request priority.
            trackingData.getData().setCurrentReqPriority(dispatchPolicyCustomerItem.getWeight());
            // Runs before the inner load, so a concurrent listener already holds this request's
            // slot and TrackingData when results arrive. For any other listener type it does
            // nothing.
            checkAndBindConcurrentInfo(listener, adSlot, trackingData);
            // inAppBid is sent once per call, before the inner provider starts.
            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            // Stored on the slot before the inner call, so the slot the inner provider receives
            // already carries this request's tracking data.
            adSlot.setTrackingData(trackingData);

            // The inner provider gets the wrapping listener, never the caller's, so every result
            // passes through the tracking above.
            provider.loadRewardVideoAd(context, adSlot, rewardVideoAdListener);
        } catch (Exception e) {
            // e.getMessage() can be null, in which case the error carries a null message.
            rewardVideoAdListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }
    }

    /**
     * Same flow as the reward video load, with form code 6, an Activity instead of a Context, a
     * timeout callback and a different interaction listener set on the adaptor.
     */
    @Override
    public void loadSplashAd(Activity activity, final AdSlot adSlot, @NonNull final SplashAdListener listener) {
        // 检查provider是否为空
        if (provider == null) {
            // Same early exits as the reward load; neither sends any tracking.
            listener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // 检查 adSlot 的分发策略是否为空
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            listener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 创建 TrackingData 实例
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeID);
        adSlot.setStype(6);
        TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 创建 SplashAdListener 实例
        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onError(AdError adError) {
                trackingData.setError(adError);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);
                listener.onError(adError);
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, ptgSplashAd);
                trackingData.setErrorCode(0);
                // 广告过滤器
                boolean isFilter = !AdFilterManager.getInstance().valid(ptgSplashAd.getAdFilterAdapter(), trackingData);
                trackingData.getData().setSuccessType(isFilter ? 1 : 0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);
                // 如果广告被过滤掉
                if (isFilter) {
                    // 上报广告过滤
                    if (ptgSplashAd.getAdFilterAdapter() != null && ptgSplashAd.getAdFilterAdapter().getAdInfo() != null) {
                        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getFilterTrackingUrls(), "inAppFilter", trackingData, ptgSplashAd.getAdFilterAdapter().getAdInfo().toJSON().toString());
                    }
                    // The rejection goes through this listener's own onError, so it is tracked
                    // before the caller is told.
                    onError(new AdErrorImpl(10001, "the ad prohibits display"));
                    return;
                }
                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // 创建 PtgDispatchSplashAdAdaptor 实例
                PtgSplashAd ptgDispatchSplashAdAdaptor = new PtgDispatchSplashAdAdaptor(ptgSplashAd, adSlot, trackingData);
                // Splash gets a new SplashAdInteractionListenerDelegate for each ad, instead of a
                // shared listener from AdInteractionListenerProvider.
                ptgDispatchSplashAdAdaptor.setSplashInteractionListener(new AdInteractionListenerProvider.SplashAdInteractionListenerDelegate() {
                    @Override
                    public PtgSplashAd.AdInteractionListener getOriginalListener() {
                        return null;
                    }

                    @Override
                    public void onAdClicked() {}

                    @Override
                    public void onAdShow() {}

                    @Override
                    public void onAdSkip() {}

                    @Override
                    public void onAdTimeOver() {}
                });
                // The caller receives the splash adaptor wrapping the inner ad, slot and
                // TrackingData.
                listener.onSplashAdLoad(ptgDispatchSplashAdAdaptor);
            }

            @Override
            public void onTimeout() {
                // The timeout error is built here because onTimeout carries no error of its own.
                // It is tracked as inAppErr with errorType 0, like any other error.
                trackingData.setError(new AdErrorImpl(50004, "advert time out"));
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);
                // The caller gets onTimeout, not onError, even though the tracking recorded code
                // 50004.
                listener.onTimeout();
            }
        };
        try {
            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            trackingData.setCategoryType(adSlot.getCategoryType());
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            trackingData.getData().setCurrentReqLayer(dispatchPolicyCustomerItem.getLayer());
            trackingData.getData().setCurrentReqPriority(dispatchPolicyCustomerItem.getWeight());
            checkAndBindConcurrentInfo(listener, adSlot, trackingData);
            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            adSlot.setTrackingData(trackingData);

            // The Activity is passed through unchanged to the inner provider's splash call.
            provider.loadSplashAd(activity, adSlot, splashAdListener);
        } catch (Exception e) {
            splashAdListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }
    }


    /**
     * Feed load follows the reward flow with fewer steps. No form code is written to the slot, no
     * filter runs, and the TrackingData gets no category type, layer or priority.
     */
    @Override
    public void loadAutoRenderAd(final Context context, final AdSlot adSlot, @NonNull final FeedAdListener listener) {
        // 检查 provider 是否为空
        if (provider == null) {
            listener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // 检查 adSlot 的分发策略是否为空
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            listener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 创建 TrackingData 实例
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeID);
        // Built as in the other loads, from the ptg slot id, consumer type, code id and the slot's
        // random time and token.
        TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 创建 FeedAdListener 实例
        FeedAdListener feedAdListener = new FeedAdListener() {
            @Override
            public void onError(AdError adError) {
                trackingData.setError(adError);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);
                listener.onError(adError);
            }

            @Override
            public void onFeedAdLoad(PtgFeedAd ptgFeedAd) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, ptgFeedAd);
                // With no filter step, every loaded feed ad goes straight to inAppBidSuc and
                // delivery; successType is not set here.
                trackingData.setErrorCode(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);
                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // 创建 PtgDispatchFeedAdAdaptor 实例
                PtgFeedAd ptgDispatchFeedAdAdaptor = new PtgDispatchFeedAdAdaptor(ptgFeedAd, adSlot, trackingData);
                // The caller receives a PtgDispatchFeedAdAdaptor; no interaction listener is set
                // on it in this method.
                listener.onFeedAdLoad(ptgDispatchFeedAdAdaptor);
            }
        };
        try {
            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            // For feed loads, only the ad key, media id, slot id, user id, consumer slot id and
            // consumer type are set before inAppBid.
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            checkAndBindConcurrentInfo(listener, adSlot, trackingData);
            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            adSlot.setTrackingData(trackingData);

            provider.loadAutoRenderAd(context, adSlot, feedAdListener);
        } catch (Exception e) {
            // Unlike the other load methods, the exception itself is kept on the error as its
            // cause.
            feedAdListener.onError(new AdErrorImpl(-1, e.getMessage(), e));
        }
    }

    /**
     * Native express load: the same tracking and filter flow as the reward load, with form code 8.
     * The ad is wrapped in PtgDispatchNativeExpressAdAdaptor with the shared EXPRESS interaction
     * listener. adListener must be non-null, since the checks below call it directly.
     */
    @Override
    public void loadNativeExpressAd(final Context context, final AdSlot adSlot, final NativeExpressAdListener adListener) {
        if (provider == null) {
            adListener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // dispatchPolicyItem不存在
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            adListener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 获取码位
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        // The code id comes from the policy item, as in every load method of this wrapper.
        adSlot.setCodeID(codeID);

        // 设置广告形式
        adSlot.setStype(8);

        // 上报创建
        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 监听
        NativeExpressAdListener loadListener = new NativeExpressAdListener() {
            @Override
            public void onError(AdError error) {
                trackingData.setError(error);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);

                // The same error object that was recorded on TrackingData is forwarded to the
                // caller.
                adListener.onError(error);
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd expressAd) {

                // 上报请求成功
                WftTracker.getInstance().track(adSlot, expressAd);
                trackingData.setErrorCode(0);
                // 广告过滤器
                boolean isFilter = !AdFilterManager.getInstance().valid(expressAd.getAdFilterAdapter(), trackingData);
                trackingData.getData().setSuccessType(isFilter ? 1 : 0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);
                // 广告被过滤掉
                if (isFilter) {
                    // 上报广告过滤
                    if (expressAd.getAdFilterAdapter() != null && expressAd.getAdFilterAdapter().getAdInfo() != null) {
                        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getFilterTrackingUrls(), "inAppFilter", trackingData, expressAd.getAdFilterAdapter().getAdInfo().toJSON().toString());
                    }
                    onError(new AdErrorImpl(10001, "the ad prohibits display"));
                    return;
                }

                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // composite AdWrapper
                PtgNativeExpressAd dispatchPtgAd = new PtgDispatchNativeExpressAdAdaptor(expressAd, adSlot, trackingData);

                // global express interaction listener
                dispatchPtgAd.setExpressInteractionListener(AdInteractionListenerProvider.EXPRESS);

                // The adaptor already has the shared EXPRESS listener when the caller receives it.
                adListener.onNativeExpressAdLoad(dispatchPtgAd);
            }
        };
        try {
            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            trackingData.setCategoryType(adSlot.getCategoryType());
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            trackingData.getData().setCurrentReqLayer(dispatchPolicyCustomerItem.getLayer());
            trackingData.getData().setCurrentReqPriority(dispatchPolicyCustomerItem.getWeight());
            // The caller's adListener is checked here, not the wrapping loadListener.
            checkAndBindConcurrentInfo(adListener, adSlot, trackingData);
            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            adSlot.setTrackingData(trackingData);

            // loadListener is what the inner provider calls back, so its tracking runs before
            // adListener hears anything.
            provider.loadNativeExpressAd(context, adSlot, loadListener);
        } catch (Exception e) {
            // A synchronous failure is routed through loadListener, so it is tracked as inAppErr
            // with code -1.
            loadListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }
    }

    /**
     * Banner load uses the same steps and adaptor class as the native express load, with form code
     * 5 and the inner provider's banner call. adSlot is not declared final, but the listener may
     * capture it because it is never reassigned.
     */
    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull final NativeExpressAdListener adListener) {
        if (provider == null) {
            adListener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // dispatchPolicyItem不存在
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            adListener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 获取码位
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeID);

        // 设置广告形式
        adSlot.setStype(5);

        // 上报创建
        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 监听
        NativeExpressAdListener loadListener = new NativeExpressAdListener() {
            @Override
            public void onError(AdError error) {
                trackingData.setError(error);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);

                adListener.onError(error);
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd expressAd) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, expressAd);
                trackingData.setErrorCode(0);

                // 广告过滤器
                boolean isFilter = !AdFilterManager.getInstance().valid(expressAd.getAdFilterAdapter(), trackingData);
                trackingData.getData().setSuccessType(isFilter ? 1 : 0);
                // As in the other filtered formats, this success report goes out even for an ad
                // that the filter is about to reject.
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);

                // 广告被过滤掉
                if (isFilter) {
                    // 上报广告过滤
                    if (expressAd.getAdFilterAdapter() != null && expressAd.getAdFilterAdapter().getAdInfo() != null) {
                        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getFilterTrackingUrls(), "inAppFilter", trackingData, expressAd.getAdFilterAdapter().getAdInfo().toJSON().toString());
                    }
                    onError(new AdErrorImpl(10001, "the ad prohibits display"));
                    return;
                }

                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // composite AdWrapper
                PtgNativeExpressAd dispatchPtgAd = new PtgDispatchNativeExpressAdAdaptor(expressAd, adSlot, trackingData);

                // global express interaction listener
                dispatchPtgAd.setExpressInteractionListener(AdInteractionListenerProvider.EXPRESS);

                // Banner ads reach the caller through the same onNativeExpressAdLoad callback and
                // adaptor class as native express ads.
                adListener.onNativeExpressAdLoad(dispatchPtgAd);
            }

        };

        try {
            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            trackingData.setCategoryType(adSlot.getCategoryType());
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            trackingData.getData().setCurrentReqLayer(dispatchPolicyCustomerItem.getLayer());
            trackingData.getData().setCurrentReqPriority(dispatchPolicyCustomerItem.getWeight());
            checkAndBindConcurrentInfo(adListener, adSlot, trackingData);

            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            adSlot.setTrackingData(trackingData);


            // Only this inner call differs from the native express path.
            provider.loadBannerExpressAd(activity, adSlot, loadListener);
        } catch (Exception e) {
            loadListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }
    }

    /**
     * Draw load mirrors the banner load, with form code 101 and the inner provider's draw call.
     */
    @Override
    public void loadDrawExpressAd(Activity activity, AdSlot adSlot, @NonNull final NativeExpressAdListener adListener) {
        if (provider == null) {
            adListener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // dispatchPolicyItem不存在
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            adListener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 获取码位
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeID);

        // 设置广告形式
        adSlot.setStype(101);

        // 上报创建
        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 监听
        NativeExpressAdListener loadListener = new NativeExpressAdListener() {
            @Override
            public void onError(AdError error) {
                trackingData.setError(error);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);

                adListener.onError(error);
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd expressAd) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, expressAd);
                trackingData.setErrorCode(0);
                // 广告过滤器
                boolean isFilter = !AdFilterManager.getInstance().valid(expressAd.getAdFilterAdapter(), trackingData);
                trackingData.getData().setSuccessType(isFilter ? 1 : 0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);

                // 广告被过滤掉
                if (isFilter) {
                    // 上报广告过滤
                    if (expressAd.getAdFilterAdapter() != null && expressAd.getAdFilterAdapter().getAdInfo() != null) {
                        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getFilterTrackingUrls(), "inAppFilter", trackingData, expressAd.getAdFilterAdapter().getAdInfo().toJSON().toString());
                    }
                    // A rejected draw ad reaches the caller only as error 10001.
                    onError(new AdErrorImpl(10001, "the ad prohibits display"));
                    return;
                }

                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // composite AdWrapper
                PtgNativeExpressAd dispatchPtgAd = new PtgDispatchNativeExpressAdAdaptor(expressAd, adSlot, trackingData);

                // global express interaction listener
                dispatchPtgAd.setExpressInteractionListener(AdInteractionListenerProvider.EXPRESS);

                adListener.onNativeExpressAdLoad(dispatchPtgAd);
            }

        };

        try {
            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            trackingData.setCategoryType(adSlot.getCategoryType());
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            trackingData.getData().setCurrentReqLayer(dispatchPolicyCustomerItem.getLayer());
            trackingData.getData().setCurrentReqPriority(dispatchPolicyCustomerItem.getWeight());
            checkAndBindConcurrentInfo(adListener, adSlot, trackingData);
            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            adSlot.setTrackingData(trackingData);

            // The Activity is passed through unchanged to the inner provider's draw call.
            provider.loadDrawExpressAd(activity, adSlot, loadListener);
        } catch (Exception e) {
            loadListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }

    }

    /**
     * Interaction load uses form code 7, its own listener type and
     * PtgDispatchInteractionExpressAdAdapter with the shared INTERACTION listener. Tracking,
     * filtering and concurrent binding match the express loads.
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull final InteractionExpressAdListener adListener) {
        if (provider == null) {
            adListener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // dispatchPolicyItem不存在
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            adListener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 获取码位
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeID);

        // 设置广告形式
        adSlot.setStype(7);

        // 上报创建
        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeID, adSlot.getRandomTime(), adSlot.getRandomToken());

        // 监听
        InteractionExpressAdListener loadListener = new InteractionExpressAdListener() {
            @Override
            public void onError(AdError error) {
                trackingData.setError(error);
                trackingData.getData().setErrorType(0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);

                adListener.onError(error);
            }

            @Override
            public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, interactionAd);
                trackingData.setErrorCode(0);
                // 广告过滤器
                boolean isFilter = !AdFilterManager.getInstance().valid(interactionAd.getAdFilterAdapter(), trackingData);
                trackingData.getData().setSuccessType(isFilter ? 1 : 0);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), "inAppBidSuc", trackingData);

                // 广告被过滤掉
                if (isFilter) {
                    // 上报广告过滤
                    if (interactionAd.getAdFilterAdapter() != null && interactionAd.getAdFilterAdapter().getAdInfo() != null) {
                        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getFilterTrackingUrls(), "inAppFilter", trackingData, interactionAd.getAdFilterAdapter().getAdInfo().toJSON().toString());
                    }
                    onError(new AdErrorImpl(10001, "the ad prohibits display"));
                    return;
                }

                if (!adSlot.isConcurrent()) {
                    // 上报 bidSel
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
                }

                // composite AdWrapper
                PtgInteractionAd dispatchPtgAd = new PtgDispatchInteractionExpressAdAdapter(interactionAd, adSlot, trackingData);

                // global express interaction listener
                dispatchPtgAd.setAdInteractionListener(AdInteractionListenerProvider.INTERACTION);

                // Delivered only after the filter has passed and, for non-concurrent requests,
                // after bidSel has been sent.
                adListener.onInteractionAdLoad(dispatchPtgAd);
            }

        };
        try {

            DispatchPolicyCustomerItem dispatchPolicyCustomerItem = adSlot.getDispatchPolicyCustomerItem();
            trackingData.setAdKey(dispatchPolicyCustomerItem.getAdKey());
            trackingData.setCategoryType(adSlot.getCategoryType());
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setConsumerSlotId(dispatchPolicyCustomerItem.getConsumerSlotId());
            trackingData.getData().setConsumerType(dispatchPolicyCustomerItem.getConsumerType());
            trackingData.getData().setCurrentReqLayer(dispatchPolicyCustomerItem.getLayer());
            trackingData.getData().setCurrentReqPriority(dispatchPolicyCustomerItem.getWeight());
            checkAndBindConcurrentInfo(adListener, adSlot, trackingData);
            TrackingManager.get().doActionTracking(dispatchPolicyCustomerItem.getBidTrackingUrls(), "inAppBid", trackingData);
            adSlot.setTrackingData(trackingData);

            provider.loadInteractionExpressAd(activity, adSlot, loadListener);
        } catch (Exception e) {
            // Exceptions become a tracked inAppErr with code -1 through loadListener.
            loadListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }

    }

/***********************************************************************************************************************************************************************************
 *                      互动页面
 *
 ***********************************************************************************************************************************************************************************/

    /**
     *  获取互动页面
     *
     * @param context : context
     * @param adSlot: 广告位
     * @param adListener: 互动页面 获取回调
     */
    @Override
    public void loadInteractiveActivityPage(Context context, AdSlot adSlot, PtgAdNative.InteractiveActivityAdListener adListener){
        // This form builds no TrackingData. The provider and policy checks match the other loads,
        // but nothing is reported to TrackingManager, and the listener only calls WftTracker on
        // success.
        if (provider == null) {
            adListener.onError(new AdErrorImpl(50001, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }

        // dispatchPolicyItem不存在
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            adListener.onError(new AdErrorImpl(-1, "内部错误，无分发策略"));
            return;
        }

        // 获取码位
        final String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        // The code id and form code 203 are still written to the slot before the inner call.
        adSlot.setCodeID(codeID);

        // 设置广告形式
        adSlot.setStype(203);

        // 监听
        PtgAdNative.InteractiveActivityAdListener loadListener = new PtgAdNative.InteractiveActivityAdListener() {
            @Override
            public void onError(AdError error) {
                // Errors pass straight to the caller with no inAppErr report.
                adListener.onError(error);
            }

            @Override
            public void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad) {
                // 上报请求成功
                WftTracker.getInstance().track(adSlot, ad);
                // composite AdWrapper
                PtgInteractiveActivityAd dispatchPtgAd = new PtgDispatchInteractiveActivityAdAdapter(adSlot,ad);

                // This adaptor takes the slot first and no TrackingData, unlike the other dispatch
                // adaptors in this file.
                adListener.onInteractiveActivityAdLoad(dispatchPtgAd);
            }

        };
        try {

            provider.loadInteractiveActivityPage(context, adSlot, loadListener);
        } catch (Exception e) {
            // A synchronous failure in the inner call reaches the caller as error -1 through
            // loadListener, untracked.
            loadListener.onError(new AdErrorImpl(-1, e.getMessage()));
        }

    }


    // 并发请求时，将上报信息绑定到并发监听器
    private void checkAndBindConcurrentInfo(Object listener, AdSlot adSlot, TrackingData trackingData) {
        // Takes Object because each load method has a different listener type. Any listener that
        // also implements ConcurrentAdListener receives the slot and TrackingData; other listeners
        // are ignored, and null fails the instanceof test, so it is ignored too.
        if (listener instanceof ConcurrentAdListener) {
            ((ConcurrentAdListener) listener).bindUploadBindSelectedInfo(adSlot, trackingData);
        }
    }
}
