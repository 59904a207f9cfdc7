package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.ui.LXPortraitRewardActivity;
import com.lenovo.sdk.c.LXCloud;

/**
 * Reward ad that loads through a reflectively created proxy picked by dataFlag/splashFlag, and
 * shows its own overlay once a known reward-video activity comes up.
 */
public class RewardAdController extends BaseAd implements AdListener2 {

    AdController adProxy;

    AdPlayer adView;
    AdListener2 parentListener;
    ActivityHelper adCallback;

    public RewardAdController(Activity activity, AdItem adItem) {
        super(activity, adItem);
        adCallback = new InterstitialHelper(activity, adItem);
    }

    /**
     * The decorView parameter is the activity whose window decor view receives the overlay; adItem
     * is ignored in favour of this.config.
     */
    private void attachAdView(Activity decorView, AdItem adItem) {
        // Destroy any earlier overlay first so a second matching activity does not stack two views
        // on the same screen.
        if (adView != null) {
            adView.destroy();
        }

        adView = new AdContainer(activity, 2, this.config);

        if (adView != null) {
            adView.attachTo((ViewGroup) decorView.getWindow().getDecorView());
        }

        if (adView != null) {
            adView.show();
        }
    }

    private void loadAdProxy() {
        switch (config.dataFlag) {
            case 1:
                // Each branch calls static method "r2" on a class found by name; if nothing
                // matches, adProxy keeps its previous value.
                adProxy = (AdController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".a.o.a", null, "r2", new Class[]{Activity.class, AdItem.class}, activity, this.config);
                break;
            case 2:
                // Only splashFlag values 1, 2, 3 and 5 are handled; any other value leaves adProxy
                // untouched.
                switch (config.splashFlag) {
                    case 1:
                        adProxy = (AdController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".y.o.a", null, "r2", new Class[]{Activity.class, AdItem.class}, activity, this.config);
                        break;
                    case 2:
                        adProxy = (AdController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".b.o.a", null, "r2", new Class[]{Activity.class, AdItem.class}, activity, this.config);
                        break;
                    case 3:
                        adProxy = (AdController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".p.o.a", null, "r2", new Class[]{Activity.class, AdItem.class}, activity, this.config);
                        break;
                    case 5:
                        adProxy = (AdController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".s.o.a", null, "r2", new Class[]{Activity.class, AdItem.class}, activity, this.config);
                        break;
                }
                break;
            default:
                break;
        }

        // Listeners are set before loadAd so that events raised while loading still reach this
        // controller.
        if (adProxy != null) {
            adProxy.setActionListener(this);
            adProxy.setDownloadConfirmListener(downloadConfirmListener);
            adProxy.loadAd();
        }

    }

    /**
     * Returns false without doing anything when there is no activity; when the helper is not
     * ready, the not-ready task runs on the UI thread.
     */
    private boolean checkReady() {
        if (activity == null) {
            return false;
        }
        if (!adCallback.isReady()) {
            activity.runOnUiThread(new RewardNotReadyTask(this));
            return false;
        }
        return true;
    }

    @Override
    public void show() {
        // This only logs; the proxy's show is still called even before a load has finished.
        if (!firstLoad) {
            Logger2.info("激励广告 错误----> 请等待广告返回后再进行广告展示！");
        }
        if (adProxy != null) {
            adProxy.show();
        }
    }

    @Override
    public void addSubListener(AdListener2 AdListener2) {
        this.parentListener = AdListener2;
    }

    @Override
    public void fetchDownloadInfo(AdCallback callback) {
        if (adProxy != null) {
            adProxy.fetchDownloadInfo(callback);
        }
    }

    @Override
    public void setCallback(AdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 69:
                if (adCallback != null) {
                    adCallback.start();
                }
                break;
            // Registering with AppStateManager here is what lets onActivityStarted see the ad activity;
            // it is undone when that activity is matched or on destroy.
            case 70:
                AppStateManager.getInstance().addListener(this);
                if (adCallback == null) {
                    return;
                }
                // firstLoad also gates loadAd, so a reload is refused until an event sets it again.
                firstLoad = true;
                adCallback.setState(1);
                if (adProxy != null) {
                    adProxy.setSubActionListener(this.actionListener);
                }
                if (parentListener == null) {
                    return;
                }
                parentListener.setCallback(new AdEvent().setType(70));
                break;
            case 73:
                if (adCallback == null) {
                    return;
                }
                // A failure also ends the load, which allows the next loadAd call.
                firstLoad = true;
                adCallback.onError(event.error, event.code);
                if (actionListener != null) {
                    actionListener.setCallback(new AdEvent().setType(73).setError(event.error));
                }
                break;
            case 74:
                if (adView != null) {
                    adView.show();
                }
                if (parentListener == null) {
                    return;
                }
                parentListener.setCallback(new AdEvent().setType(74));
                break;
            case 75:
                if (adView == null) {
                    return;
                }

                // Once a click has been seen, the completion event at 84 no longer triggers the
                // overlay's refresh.
                clicked = true;

                String err2 = adView.getDescription(event.holder);
                if (parentListener == null) {
                    return;
                }
                // The click is forwarded only when the overlay did not already handle it for this
                // key.
                if (!adView.hasPermission(err2)) {
                    parentListener.setCallback(new AdEvent().setType(75));
                }
                break;
            case 76:
                if (adView == null) {
                    return;
                }

                String err = adView.getTitle(event.holder);
                if (parentListener == null) {
                    return;
                }
                // Same rule as for clicks: exposure is forwarded only when the overlay did not
                // handle it.
                if (!adView.isReady(err)) {
                    parentListener.setCallback(new AdEvent().setType(76));
                }
                break;
            case 77:
                if (adView != null) {
                    adView.destroy();
                }
                if (parentListener == null) {
                    return;
                }
                parentListener.setCallback(new AdEvent().setType(77));
                break;
            case 79:
                if (parentListener == null) {
                    return;
                }
                parentListener.setCallback(new AdEvent().setType(79));
                break;
            case 84:
                if (adView != null && !clicked) {
                    adView.refresh();
                }
                if (parentListener == null) {
                    return;
                }
                parentListener.setCallback(new AdEvent().setType(84));
                break;
            case 89:
                if (parentListener == null) {
                    return;
                }
                parentListener.setCallback(new AdEvent().setType(89));
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Only the destruction of this SDK's own portrait reward activity tears the ad down; other
        // activities are ignored.
        if (activity instanceof LXPortraitRewardActivity) {
            destroy();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Matching is done by substring of the class name, so any activity whose name contains one
        // of these strings counts, including subclasses and similarly named classes.
        if (activity.getClass().getName().contains("RewardvideoPortraitADActivity")
                || activity.getClass().getName().contains("RewardvideoLandscapeADActivity")
                || activity.getClass().getName().contains("PortraitADActivity")
                || activity.getClass().getName().contains("LandscapeADActivity")
                || activity.getClass().getName().contains("MobRewardVideoActivity")
                || activity.getClass().getName().contains("TTRewardVideoActivity")
                || activity.getClass().getName().contains("TTRewardExpressVideoActivity")
                || activity.getClass().getName().contains("KsRewardVideoActivity")
                || activity.getClass().getName().contains("TTBaseVideoActivity")
                || activity instanceof LXPortraitRewardActivity) {

            attachAdView(activity, this.config);

            // Unregistering after the first match keeps later activities from attaching the
            // overlay again.
            AppStateManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        AppStateManager.getInstance().removeListener(this);
        if (adProxy != null) {
            adProxy.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

    }

    @Override
    public void loadAd() {
        // A new load is refused until an earlier one has reported loaded or failed.
        if (!firstLoad) {
            Logger2.info("激励广告 ----> 请等待广告返回后再进行下次加载！");
            return;
        }
        super.loadAd();
        if (!checkReady()) {
            return;
        }
        loadAdProxy();
    }
}
