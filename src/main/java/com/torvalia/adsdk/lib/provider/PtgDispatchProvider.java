package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.interf.PtgFeedAd;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentNativeExpressAdListener;
import com.torvalia.adsdk.lib.provider.layer.BaseAdLayerWrapper;
import com.torvalia.adsdk.lib.provider.listener.DrawFeedAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.InteractionExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.NativeExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.RewardVideoAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.SplashAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.serial.PtgDispatchProviderSerialHolder;
import com.torvalia.adsdk.lib.provider.serial.SerialAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialBannerAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialDrawFeedAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialNativeExpressAdListener;
import com.torvalia.adsdk.lib.provider.tracking.PtgTrackingWrapProvider;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.wft.WftTracker;
import com.torvalia.adsdk.lib.utils.MediaErrorTracking;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按分发策略调度各广告源：同一层内串行（按优先级或权重）或并发请求，本层全部失败时请求下一层。
 * 回调都在主线程。
 */
public class PtgDispatchProvider extends BaseAdLayerWrapper implements PtgAdNative {
    private static final int EXPRESS_NATIVE = 0;
    private static final int EXPRESS_BANNER = 1;
    private static final int EXPRESS_DRAW = 2;
    private static final Random RANDOM = new Random();

    private final DispatchManager dispatchManager;

    public PtgDispatchProvider(DispatchManager dispatchManager) {
        this.dispatchManager = dispatchManager;
    }

    private interface NextLayerRequest {
        void request(AdSlot nextSlot);
    }

    @Override
    public String getName() {
        return "dispatch";
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        loadExpress(EXPRESS_NATIVE, context, adSlot, new NativeExpressAdListenerOnMainWrapper(listener));
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        loadExpress(EXPRESS_BANNER, activity, adSlot, new NativeExpressAdListenerOnMainWrapper(listener));
    }

    @Override
    public void loadDrawExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        loadExpress(EXPRESS_DRAW, activity, adSlot, new DrawFeedAdListenerOnMainWrapper(listener));
    }

    private void loadExpress(final int type, final Context context, final AdSlot adSlot, final NativeExpressAdListener listener) {
        DispatchPolicyCandidate candidate = prepare(adSlot, listener::onError);
        if (candidate == null) {
            return;
        }
        NextLayerRequest nextLayer = nextSlot -> loadExpress(type, context, nextSlot, listener);
        List<AdSlot> customerSlots = new ArrayList<>();
        List<DispatchPolicyCustomerItem> items = orderCandidates(candidate);
        if (candidate.isConcurrent()) {
            Set<ConcurrentAdListener> holders = Collections.synchronizedSet(new LinkedHashSet<ConcurrentAdListener>());
            AtomicInteger counter = new AtomicInteger();
            AtomicBoolean selected = new AtomicBoolean();
            PtgDispatchProviderSerialHolder.LayerFallback fallback = fallback(adSlot, customerSlots, nextLayer, false);
            List<ConcurrentNativeExpressAdListener> listeners = new ArrayList<>();
            for (DispatchPolicyCustomerItem item : items) {
                customerSlots.add(customerSlot(adSlot, item));
                ConcurrentNativeExpressAdListener concurrentListener = new ConcurrentNativeExpressAdListener(holders,
                        item.getLayer(), item.getWeight(), item.getConsumerType(), counter, selected, listener, fallback);
                holders.add(concurrentListener);
                listeners.add(concurrentListener);
            }
            // every request is counted before any can answer
            for (ConcurrentNativeExpressAdListener concurrentListener : listeners) {
                concurrentListener.notifyStart();
            }
            for (int i = 0; i < items.size(); i++) {
                PtgAdNative provider = provider(items.get(i));
                AdSlot slot = customerSlots.get(i);
                if (type == EXPRESS_NATIVE) {
                    provider.loadNativeExpressAd(context, slot, listeners.get(i));
                } else if (type == EXPRESS_BANNER) {
                    provider.loadBannerExpressAd((Activity) context, slot, listeners.get(i));
                } else {
                    provider.loadDrawExpressAd((Activity) context, slot, listeners.get(i));
                }
            }
            return;
        }
        PtgDispatchProviderSerialHolder holder = new PtgDispatchProviderSerialHolder(fallback(adSlot, customerSlots, nextLayer, true));
        for (DispatchPolicyCustomerItem item : items) {
            AdSlot slot = customerSlot(adSlot, item);
            customerSlots.add(slot);
            if (type == EXPRESS_NATIVE) {
                holder.add(new SerialNativeExpressAdListener(holder, item, provider(item), context, slot, listener));
            } else if (type == EXPRESS_BANNER) {
                holder.add(new SerialBannerAdListener(holder, item, provider(item), (Activity) context, slot, listener));
            } else {
                holder.add(new SerialDrawFeedAdListener(holder, item, provider(item), (Activity) context, slot, listener));
            }
        }
        holder.start();
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, @NonNull SplashAdListener listener) {
        loadSplash(activity, adSlot, new SplashAdListenerOnMainWrapper(listener));
    }

    private void loadSplash(final Activity activity, final AdSlot adSlot, final SplashAdListener listener) {
        serial(adSlot, listener::onError, nextSlot -> loadSplash(activity, nextSlot, listener), (holder, item, slot) ->
                new SerialRequest<PtgSplashAd>(holder, item, slot, listener::onError) {
                    @Override
                    void request(PtgAdNative provider) {
                        provider.loadSplashAd(activity, slot, new SplashAdListener() {
                            @Override
                            public void onError(AdError adError) {
                                failed(adError);
                            }

                            @Override
                            public void onSplashAdLoad(PtgSplashAd ad) {
                                loaded(ad);
                            }

                            @Override
                            public void onTimeout() {
                                failed(new AdErrorImpl(50004, "advert time out"));
                            }
                        });
                    }

                    @Override
                    void deliver(PtgSplashAd ad) {
                        listener.onSplashAdLoad(ad);
                    }
                });
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener listener) {
        loadInteraction(activity, adSlot, new InteractionExpressAdListenerOnMainWrapper(listener));
    }

    private void loadInteraction(final Activity activity, final AdSlot adSlot, final InteractionExpressAdListener listener) {
        serial(adSlot, listener::onError, nextSlot -> loadInteraction(activity, nextSlot, listener), (holder, item, slot) ->
                new SerialRequest<PtgInteractionAd>(holder, item, slot, listener::onError) {
                    @Override
                    void request(PtgAdNative provider) {
                        provider.loadInteractionExpressAd(activity, slot, new InteractionExpressAdListener() {
                            @Override
                            public void onError(AdError adError) {
                                failed(adError);
                            }

                            @Override
                            public void onInteractionAdLoad(PtgInteractionAd ad) {
                                loaded(ad);
                            }
                        });
                    }

                    @Override
                    void deliver(PtgInteractionAd ad) {
                        listener.onInteractionAdLoad(ad);
                    }
                });
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener listener) {
        serial(adSlot, e -> ThreadUtils.runMain(() -> listener.onError(e)), nextSlot -> loadAutoRenderAd(context, nextSlot, listener), (holder, item, slot) ->
                new SerialRequest<PtgFeedAd>(holder, item, slot, e -> ThreadUtils.runMain(() -> listener.onError(e))) {
                    @Override
                    void request(PtgAdNative provider) {
                        provider.loadAutoRenderAd(context, slot, new FeedAdListener() {
                            @Override
                            public void onError(AdError adError) {
                                failed(adError);
                            }

                            @Override
                            public void onFeedAdLoad(PtgFeedAd ad) {
                                loaded(ad);
                            }
                        });
                    }

                    @Override
                    void deliver(PtgFeedAd ad) {
                        ThreadUtils.runMain(() -> listener.onFeedAdLoad(ad));
                    }
                });
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener listener) {
        loadReward(context, adSlot, new RewardVideoAdListenerOnMainWrapper(listener));
    }

    private void loadReward(final Context context, final AdSlot adSlot, final RewardVideoAdListener listener) {
        serial(adSlot, listener::onError, nextSlot -> loadReward(context, nextSlot, listener), (holder, item, slot) ->
                new SerialRequest<PtgRewardVideoAd>(holder, item, slot, listener::onError) {
                    @Override
                    void request(PtgAdNative provider) {
                        provider.loadRewardVideoAd(context, slot, new RewardVideoAdListener() {
                            @Override
                            public void onError(AdError adError) {
                                failed(adError);
                            }

                            @Override
                            public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                                loaded(ad);
                            }

                            @Override
                            public void onRewardVideoCached() {
                                listener.onRewardVideoCached();
                            }
                        });
                    }

                    @Override
                    void deliver(PtgRewardVideoAd ad) {
                        listener.onRewardVideoAdLoad(ad);
                    }
                });
    }

    @Override
    public void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener listener) {
        serial(adSlot, e -> ThreadUtils.runMain(() -> listener.onError(e)), nextSlot -> loadInteractiveActivityPage(context, nextSlot, listener), (holder, item, slot) ->
                new SerialRequest<PtgInteractiveActivityAd>(holder, item, slot, e -> ThreadUtils.runMain(() -> listener.onError(e))) {
                    @Override
                    void request(PtgAdNative provider) {
                        provider.loadInteractiveActivityPage(context, slot, new InteractiveActivityAdListener() {
                            @Override
                            public void onError(AdError adError) {
                                failed(adError);
                            }

                            @Override
                            public void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad) {
                                loaded(ad);
                            }
                        });
                    }

                    @Override
                    void deliver(PtgInteractiveActivityAd ad) {
                        ThreadUtils.runMain(() -> listener.onInteractiveActivityAdLoad(ad));
                    }
                });
    }

    private interface SerialFactory {
        SerialAdListener create(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem item, AdSlot slot);
    }

    private void serial(AdSlot adSlot, Error error, NextLayerRequest nextLayer, SerialFactory factory) {
        DispatchPolicyCandidate candidate = prepare(adSlot, error);
        if (candidate == null) {
            return;
        }
        List<AdSlot> customerSlots = new ArrayList<>();
        PtgDispatchProviderSerialHolder holder = new PtgDispatchProviderSerialHolder(fallback(adSlot, customerSlots, nextLayer, true));
        for (DispatchPolicyCustomerItem item : orderCandidates(candidate)) {
            AdSlot slot = customerSlot(adSlot, item);
            customerSlots.add(slot);
            holder.add(factory.create(holder, item, slot));
        }
        holder.start();
    }

    private DispatchPolicyCandidate prepare(AdSlot adSlot, Error error) {
        if (dispatchManager == null) {
            error.onError(new AdErrorImpl(50001, "No provider"));
            return null;
        }
        DispatchPolicyCandidate candidate = checkAndGetDispatchPolicyCandidate(dispatchManager, adSlot, error);
        if (candidate != null) {
            adSlot.setConcurrent(candidate.isConcurrent());
        }
        return candidate;
    }

    /**
     * 本层全部失败：串行时按最后一个投放方上报单层错误（并发的组合错误由监听器上报），有下一层时转去请求下一层。
     */
    private PtgDispatchProviderSerialHolder.LayerFallback fallback(final AdSlot adSlot, final List<AdSlot> customerSlots,
                                                                  final NextLayerRequest nextLayer, final boolean trackError) {
        return lastError -> {
            if (trackError && !customerSlots.isEmpty()) {
                MediaErrorTracking.mediaErrorTracking(lastError, customerSlots.get(customerSlots.size() - 1));
            }
            int next = hasNextLevel(adSlot, dispatchManager);
            if (next > 0 && needReqNextLevelAd(lastError)) {
                nextLayer.request(buildNextAdSlot(adSlot, next));
                return true;
            }
            return false;
        };
    }

    private AdSlot customerSlot(AdSlot adSlot, DispatchPolicyCustomerItem item) {
        AdSlot tracked = WftTracker.getInstance().track(adSlot);
        return (tracked != null ? tracked : adSlot).createCustomerAdSlot(item);
    }

    /**
     * 投放方所在的广告源，包上上报层；未安装时上报层回调 50001
     */
    private PtgAdNative provider(DispatchPolicyCustomerItem item) {
        for (PtgAdNative installed : PtgAdSdkInternal.getInstance().getInstalledProviders()) {
            if (installed.getName().equals(item.getConsumerType())) {
                return new PtgTrackingWrapProvider(installed);
            }
        }
        return new PtgTrackingWrapProvider(null);
    }

    /**
     * 按优先级排序：PRIORITY_LEVEL 按权重从高到低；PRIORITY_WEIGHT(_RANDOM) 按权重随机排序；其他保持策略顺序。
     */
    static List<DispatchPolicyCustomerItem> orderCandidates(DispatchPolicyCandidate candidate) {
        List<DispatchPolicyCustomerItem> items = new ArrayList<>(candidate.getCandidates());
        int priority = candidate.getBestPriorityPolicy();
        if (priority == DispatchPolicy.PRIORITY_LEVEL) {
            Collections.sort(items, new Comparator<DispatchPolicyCustomerItem>() {
                @Override
                public int compare(DispatchPolicyCustomerItem o1, DispatchPolicyCustomerItem o2) {
                    return o2.getWeight() - o1.getWeight();
                }
            });
        } else if (priority == DispatchPolicy.PRIORITY_WEIGHT || priority == DispatchPolicy.PRIORITY_WEIGHT_RANDOM) {
            List<DispatchPolicyCustomerItem> ordered = new ArrayList<>();
            while (!items.isEmpty()) {
                int total = 0;
                for (DispatchPolicyCustomerItem item : items) {
                    total += Math.max(item.getWeight(), 0);
                }
                int index = 0;
                if (total > 0) {
                    int point = RANDOM.nextInt(total);
                    while (point >= Math.max(items.get(index).getWeight(), 0)) {
                        point -= Math.max(items.get(index).getWeight(), 0);
                        index++;
                    }
                }
                ordered.add(items.remove(index));
            }
            items = ordered;
        }
        return items;
    }

    /**
     * 串行调度中的一个请求：第一个结果交给 holder，holder 选中后才回调调用方。
     */
    private abstract class SerialRequest<A> extends SerialAdListener {
        private final PtgDispatchProviderSerialHolder holder;
        private final DispatchPolicyCustomerItem item;
        private final AdSlot slot;
        private final Error error;
        private final AtomicBoolean completed = new AtomicBoolean();
        private A ad;

        SerialRequest(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem item, AdSlot slot, Error error) {
            this.holder = holder;
            this.item = item;
            this.slot = slot;
            this.error = error;
        }

        abstract void request(PtgAdNative provider);

        abstract void deliver(A ad);

        void loaded(A ad) {
            if (completed.compareAndSet(false, true)) {
                this.ad = ad;
                if (ad == null) {
                    holder.doOnError(this, new AdErrorImpl(10000, "no ad"));
                } else {
                    holder.doOnLoad(this);
                }
            }
        }

        void failed(AdError adError) {
            if (completed.compareAndSet(false, true)) {
                holder.doOnError(this, adError);
            }
        }

        @Override
        public boolean hasLoad() {
            return ad != null;
        }

        @Override
        public boolean doRequest() {
            request(provider(item));
            return true;
        }

        @Override
        public String getSlotId() {
            return slot.getPtgSlotID();
        }

        @Override
        public String getConsumer() {
            return item.getConsumerType();
        }

        @Override
        public TrackingData getTrackingData() {
            return slot.getTrackingData();
        }

        @Override
        public int getWeight() {
            return item.getWeight();
        }

        @Override
        public void doOnError(AdError e) {
            error.onError(e);
        }

        @Override
        public void doOnLoad() {
            deliver(ad);
        }
    }
}
