/*
 * Hosts one ad slot by creating an AdBannerApi delegate through reflection, chosen by the config's
 * dataFlag and splashFlag, and relays that delegate's events. start() refreshes the ids and
 * rebuilds the tracker and the AdContainer state cache attached to the container. It then creates
 * and starts the delegate only if the tracker reports ready. The delegate reports back through
 * setCallback, which updates the tracker, forwards some events to listener or actionListener, and
 * filters types 74 and 75 through the state cache. destroy() drops the delegate, so a later
 * start() builds a new one.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.lenovo.sdk.c.LXCloud;

public class AdSlotView extends AdSlotController implements AdListener2 {
    /**
     * Recreated on every start(); isReady() dereferences it, so start() must run before isReady().
     */
    ActivityHelper tracker;
    // 广告位代理对象
    AdBannerApi delegate;

    /**
     * Replaced on every start(), and the previous one is destroyed first, so only one cache stays
     * attached to the container.
     */
    AdPlayer stateCache;

    /**
     * Holds a single sub-listener; addSubListener replaces any earlier one.
     */
    AdListener2 listener;

    public AdSlotView(Activity activity, ViewGroup container, AdItem config) {
        super(activity, container, config);
    }

    /**
     * Reuses an existing delegate. Otherwise only dataFlag 1, or dataFlag 2 with splashFlag 1, 2,
     * 3 or 23, reaches a factory call, and any other combination leaves delegate null so nothing
     * starts. Listeners and interval are reapplied on every call, even to a reused delegate.
     */
    private void loadDelegate() {
        if (delegate == null) {
            switch (config.dataFlag) {
                case 1:
                    delegate = (AdBannerApi) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".a.o.a", null, "b2", new Class[]{Activity.class, ViewGroup.class, AdItem.class}, activity, container, config);
                    break;
                case 2:
                    switch (config.splashFlag) {
                        case 1:
                            delegate = (AdBannerApi) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".y.o.a", null, "b2", new Class[]{Activity.class, ViewGroup.class, AdItem.class}, activity, container, config);
                            break;
                        case 2:
                            delegate = (AdBannerApi) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".b.o.a", null, "b2", new Class[]{Activity.class, ViewGroup.class, AdItem.class}, activity, container, config);
                            break;
                        case 3:
                            delegate = (AdBannerApi) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".p.o.a", null, "b2", new Class[]{Activity.class, ViewGroup.class, AdItem.class}, activity, container, config);
                            break;
                        case 23:
                            delegate = (AdBannerApi) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".z.o.a", null, "b2", new Class[]{Activity.class, ViewGroup.class, AdItem.class}, activity, container, config);
                            break;
                    }
                    break;
            }
        }
        if (delegate != null) {
            delegate.setActionListener(this);
            delegate.setDownloadConfirmListener(downloadConfirmListener);
            delegate.setInterval(interval);
            delegate.start();
        }
    }

    /**
     * Refuses to load when the activity is gone or the tracker is not ready; in the second case a
     * RequestLimitNotifier is posted to the UI thread.
     */
    private boolean isReady() {
        if (activity == null) {
            return false;
        }
        if (!tracker.isReady()) {
            activity.runOnUiThread(new RequestLimitNotifier(this));
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        super.start();

        config.refreshIds();

        // 释放管理者实例
        if (tracker != null) {
            tracker = null;
        }

        // The tracker is rebuilt from the current config on each start.
        tracker = new InterstitialHelper(activity, config);

        // 释放旧的状态缓存
        if (stateCache != null) {
            stateCache.destroy();
            stateCache = null;
        }

        // The new cache is attached to the container before the readiness check, so it is in place
        // even when loading is refused.
        stateCache = new AdContainer(activity, 3, config);
        stateCache.attachTo(container);

        if (!isReady()) {
            return;
        }

        loadDelegate();
    }

    @Override
    public void addSubListener(AdListener2 adListener2) {
        listener = adListener2;
    }

    @Override
    public void setStyle(AdCallback adCallback) {
        if (delegate != null) {
            delegate.setStyle(adCallback);
        }
    }

    @Override
    public void setCallback(AdEvent state) {
        if (state == null) {
            return;
        }

        // Event types not listed below are ignored.
        switch (state.type) {
            case 69:
                if (tracker != null) {
                    tracker.start();
                }

                break;
            // Sets the tracker to state 1 and hands the outer actionListener to the delegate as
            // its sub-listener before reporting type 70 to listener.
            case 70:
                if (tracker != null) {
                    tracker.setState(1);
                }

                if (delegate != null) {
                    delegate.setSubActionListener(actionListener);
                }

                if (listener != null) {
                    listener.setCallback(new AdEvent().setType(70));
                }

                break;
            // The error is recorded by the tracker and passed to actionListener, not to listener.
            case 73:
                // 广告出错
                if (tracker != null) {
                    tracker.onError(state.error, state.code);
                }

                if (actionListener != null) {
                    actionListener.setCallback(new AdEvent().setType(73).setError(state.error));
                }

                break;
            // Refreshes the cache, then checks the title taken from the event's holder; listener
            // hears type 74 only when isReady rejects that title.
            case 74:
                if (stateCache == null) {
                    return;
                }

                stateCache.refresh();
                String errorCode = stateCache.getTitle(state.holder);
                if (listener != null) {
                    boolean valid = stateCache.isReady(errorCode);
                    if (!valid) {
                        listener.setCallback(new AdEvent().setType(74));
                    }
                }

                break;
            // Same pattern as 74, but with the holder's description and hasPermission, and without
            // a refresh first.
            case 75:
                if (stateCache == null) {
                    return;
                }

                String apiCode = stateCache.getDescription(state.holder);
                if (listener != null) {
                    boolean valid = stateCache.hasPermission(apiCode);
                    if (!valid) {
                        listener.setCallback(new AdEvent().setType(75));
                    }
                }

                break;
            case 77:
                if (listener != null) {
                    listener.setCallback(new AdEvent().setType(77));
                }

                break;
        }
    }

    @Override
    public void destroy() {
        if (stateCache != null) {
            stateCache.destroy();
        }

        // Clearing delegate makes the next loadDelegate create a new one.
        if (delegate != null) {
            delegate.destroy();
            delegate = null;
        }
    }

    /**
     * Stored in the inherited field, so a delegate created later also gets it in loadDelegate.
     */
    @Override
    public void setInterval(int interval) {
        this.interval = interval;
        if (delegate != null) {
            delegate.setInterval(interval);
        }
    }
}
