/*
 * Ties a reward ad in an AdHolder to the lifecycle of LXPortraitRewardActivity. register adds this
 * object to AppStateManager, and launch starts the reward page from the host activity. When that
 * page is created, bindAd hands it the holder and listener. Once the page starts, the holder is
 * released and cleared. Destroying either the page or the host activity unregisters this object.
 * register must come before launch, or the page's creation goes unseen.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lenovo.sdk.ads.ui.LXPortraitRewardActivity;

public class RewardActivityLifecycle implements ActivityLifecycleListener {
    Activity activity;
    AdItem config;
    AdListener2 listener;
    AdHolder adapter;
    LXPortraitRewardActivity rewardActivity;


    public RewardActivityLifecycle(Activity activity, AdItem config, AdHolder adapter, AdListener2 listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * After release, adapter is set to null, so later loadAd, bindListener or releaseAd calls do
     * nothing.
     */
    public void releaseAd() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    // 释放资源
    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof LXPortraitRewardActivity) {
            releaseAd();
        }
    }

    // 绑定可用的Activity
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LXPortraitRewardActivity) {
            rewardActivity = (LXPortraitRewardActivity) activity;
        }
        // rewardActivity holds the last reward page seen, so creating any other activity calls
        // bindAd again with the current adapter, which may already be null.
        if (rewardActivity != null) {
            rewardActivity.bindAd(adapter, listener);
        }
    }

    // 绑定事件侦听器
    public void bindListener(AdListener2 listener) {
        if (adapter != null)
            adapter.setListener(listener);
    }

    public void loadAd(AdCallback callback) {
        if (adapter != null)
            adapter.loadAd(callback);
    }


    // 注册Activity生命周期
    public void register() {
        // Pair with onActivityDestroyed, which unregisters when the reward page or the host
        // activity is destroyed.
        AppStateManager.getInstance().addListener(this);
    }




    @Override
    public void onActivityPaused(Activity activity) {
    }

    // 打开激励视频页面
    public void launch() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LXPortraitRewardActivity.class);
        activity.startActivity(intent);
    }



    // 注销
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LXPortraitRewardActivity || activity == this.activity) {
            AppStateManager.getInstance().removeListener(this);
        }
    }

}
