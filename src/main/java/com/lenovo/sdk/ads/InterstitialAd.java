/*
 * Loads one interstitial through an ApiAdLoader, which reports back as AdEvents on this class's
 * setCallback. The first returned ad is wrapped in an InterstitialDialogController, whose dialog
 * is built at once and displayed later by show. Load results reach actionListener as 70 on success
 * or 71 with an error. show and fetchDownloadInfo do nothing until a load has succeeded.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;

import java.util.List;

public class InterstitialAd extends BaseInterstitialAd implements AdListener2 {
    AdLoader2 loader;
    InterstitialDialogController interstitialView;

    public InterstitialAd(Activity act, AdItem config) {
        super(act, config);
    }

    @Override
    public void show() {
        if (interstitialView != null) {
            interstitialView.show();
        }
    }

    @Override
    public void addSubListener(AdListener2 client) {
    }

    @Override
    public void fetchDownloadInfo(AdCallback callback) {
        if (interstitialView != null) {
            interstitialView.fetchDownloadInfo(callback);
        }
    }

    @Override
    public void setCallback(AdEvent event) {
        switch (event.type) {
            case 70:
                List<SdkAdController> list = event.ads;
                // A null or empty ad list is turned into a 71 failure with code 5004, not a
                // success.
                if (list == null || list.size() <= 0) {
                    Logger2.debug("#9 inter load fail null---->");
                    if (actionListener != null) {
                        actionListener.setCallback(new AdEvent().setType(71).setError(new SdkError(5004, "无广告返回！")));
                    }
                    break;
                }
                Logger2.debug("#9 inter load success---->");
                // Only the first ad is used, and the cast requires the loader to deliver AdHolder
                // instances. Its adInfo is stored in config before the controller receives config.
                AdHolder data = (AdHolder) list.get(0);
                config.listener = data.adInfo;
                interstitialView = new InterstitialDialogController(activity, config, data, actionListener);
                // This reaches the ad's setErrorListener, which sets up the download confirmation
                // hook.
                interstitialView.setListener(downloadConfirmListener);
                interstitialView.createDialog();
                // The dialog already exists when 70 goes out, so a listener that calls show in
                // response finds it ready.
                if (actionListener != null) {
                    actionListener.setCallback(new AdEvent().setType(70));
                }
                break;
            case 71:
                if (actionListener != null) {
                    actionListener.setCallback(new AdEvent().setType(71).setError(event.error));
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void getView() {
        super.getView();
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then the loader, then the controller, which releases
        // the ad and dismisses a showing dialog.
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
        if (interstitialView != null) {
            interstitialView.release();
        }
    }

    @Override
    public void loadAd() {
        Logger2.info("#9 inter ----aid--->" + config.imageUrl + " pid ==>" + config.iconUrl);

        // This object is passed as the loader's listener, so results come back through setCallback
        // above.
        loader = new ApiAdLoader(activity, config, this);

        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
        super.setDownloadConfirmListener(listener);
    }
}
