/*
 * load first checks the request count and the splash helper's readiness. When dataFlag is 2 it
 * builds an adapter by reflection and starts it, passing this loader as the adapter's listener.
 * The adapter's events come back through setCallback, which starts the helper on type 69, wraps
 * and rotates the ads on type 70, and reports failure on type 71.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;

import com.lenovo.sdk.c.LXCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash loader. It picks an adapter from config flags, wraps each loaded ad in AdEventRouter and
 * reports through the AdSourceLoader callbacks.
 */
public class SplashAdLoader extends AdSourceLoader implements AdListener2 {
    AdLoader2 adapter;
    ActivityHelper splashView;

    public SplashAdLoader(Activity activity, AdItem item, AdListener2 listener) {
        super(activity, item, listener);
        splashView = new InterstitialHelper(activity, item);
    }

    // Rotates the list so that it starts at another (random) position
    private List<AdView> shuffleAds(List<AdView> list) {
        // Rotation applies only when closeType is positive and there are at least two ads. Two ads
        // simply swap, because the first is moved to the end of the same list.
        if (config.closeType <= 0 || list.size() <= 1) {
            return list;
        }
        if (list.size() == 2) {
            list.add(list.remove(0));
            return list;
        } else if (list.size() <= 2) {
            return list;
        } else {
            // For three or more ads, a new list starts at the random index and wraps around: with
            // four ads and index 2, the order becomes 2, 3, 0, 1.
            int randomInRange = AdActionHelper.randomInRange(0, list.size() - 1);
            List<AdView> arrayList = new ArrayList<>();
            int size = list.size();
            for (int i = randomInRange; i < randomInRange + size; i++) {
                arrayList.add(list.get(i % list.size()));
            }
            return arrayList;
        }
    }

    @Override
    public void load() {
        // When requestCount is 1, load returns before super.load, so nothing reaches the listener.
        if (this.requestCount == 1) {
            return;
        }
        super.load();
        // When the splash helper is not ready, a 5006 failure goes straight to the listener and no
        // adapter is built.
        if (!this.splashView.isReady()) {
            if (this.listener != null) {
                this.listener.setCallback(new AdEvent().setType(71).setError(new SdkError(5006, "触及最大请求上限")));
                return;
            }
            return;
        }
        int dataFlag = this.config.dataFlag;
        // With dataFlag 2, splashFlag 1, 3 or 5 picks the class whose static np2 factory builds
        // the adapter; any other splashFlag leaves adapter unchanged. dataFlag 1 stops here, and
        // other values go straight to the adapter check.
        if (dataFlag == 2) {
            switch (this.config.splashFlag) {
                case 1:
                    this.adapter = (AdLoader2) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".y.o.a", null, "np2", new Class[]{Activity.class, AdItem.class, AdListener2.class}, this.activity, this.config, this);
                    break;
                case 3:
                    this.adapter = (AdLoader2) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".p.o.a", null, "np2", new Class[]{Activity.class, AdItem.class, AdListener2.class}, this.activity, this.config, this);
                    break;
                case 5:
                    this.adapter = (AdLoader2) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".s.o.a", null, "np2", new Class[]{Activity.class, AdItem.class, AdListener2.class}, this.activity, this.config, this);
                    break;
            }
        } else if (dataFlag == 1) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.load();
        } else {
            // This runs when adapter is still null, as with dataFlag 0 on a first load, or
            // splashFlag 2.
            onLoadFailed(new SdkError(2005, "加载错误: "));
        }
    }

    @Override
    public void addSubListener(AdListener2 AdListener2) {

    }

    @Override
    public void setCallback(AdEvent adEvent) {
        switch (adEvent.type) {
            case 69:
                if (this.splashView != null) {
                    this.splashView.start();
                    return;
                }
                return;
            case 70:
                // A null or empty ad list is ignored with no callback. If every ad is null, the
                // load ends in a 4015 failure.
                if (adEvent.ads != null && adEvent.ads.size() > 0) {
                    if (this.splashView != null) {
                        this.splashView.setState(adEvent.ads.size());
                    }
                    List<AdView> list = new ArrayList<>();
                    for (Object adView : adEvent.ads) {
                        if (adView != null) {
                            list.add(new AdEventRouter(this.config, (AdView) adView));
                        }
                    }
                    List<AdView> shuffleAds = shuffleAds(list);
                    if (shuffleAds.size() > 0) {
                        onAdsLoaded(shuffleAds);
                        return;
                    } else {
                        onLoadFailed(new SdkError(4015, "广告屏蔽: "));
                        return;
                    }
                }
                return;
            case 71:
                if (this.splashView != null) {
                    // The helper sees the error and code first. Type 71 then breaks out of the
                    // switch to onLoadFailed, the only case that reaches it.
                    this.splashView.onError(adEvent.error, adEvent.code);
                    break;
                }
                break;
            default:
                return;
        }
        onLoadFailed(adEvent.error);
    }

    @Override
    public void destroy() {
        // Only the adapter is destroyed; splashView is left as it is.
        if (this.adapter != null) {
            this.adapter.destroy();
        }
    }
}
