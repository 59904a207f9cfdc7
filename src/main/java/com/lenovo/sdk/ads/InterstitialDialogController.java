/*
 * Holds one loaded ad and the SplashAdController dialog built from it. createDialog has to run
 * before show can display anything. release drops the ad, and dismisses and drops the dialog if it
 * is showing.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;

import com.lenovo.sdk.ads.ui.SplashAdController;

public class InterstitialDialogController {
    SplashAdController dialog;
    AdHolder adData;
    AdListener2 listener;
    Activity activity;

    AdItem config;

    public InterstitialDialogController(Activity activity, AdItem config, AdHolder data, AdListener2 lis) {
        this.activity = activity;
        this.config = config;
        this.listener = lis;
        this.adData = data;
    }

    public void release() {
        if (adData != null) {
            adData.release();
            adData = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setListener(AdListener2 lis) {
        if (adData != null) {
            adData.setErrorListener(lis);
        }
    }

    public void fetchDownloadInfo(AdCallback callback) {
        if (adData != null) {
            adData.loadAd(callback);
        }
    }

    public void createDialog() {
        // A previous dialog is dismissed before the new one is built, so calling createDialog
        // again leaves only one dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new SplashAdController(activity, adData, listener);
    }

    public void show() {
        // After release adData is null, so show stops here and only logs.
        if (adData == null || activity == null) {
            Logger2.debug("#9 inter 请加载广告后再进行展示 ！ ");
            return;
        }
        // When the dialog reports itself inactive, show only logs: the message says the ad was
        // already shown or was not fetched.
        if (dialog != null && !dialog.isActive()) {
            Logger2.debug("#9 inter 已经展示或未成功拉取，请拉取广告后再进行展示 ！ ");
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
        // Event 88 goes to the listener once the checks above pass, right after dialog.show.
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(88));
        }
    }
}
