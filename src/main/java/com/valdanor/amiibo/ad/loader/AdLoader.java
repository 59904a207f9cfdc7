/*
 * Static entry points that hand the request straight to RewardAdManager.showInteractionAd.
 */
package com.valdanor.amiibo.ad.loader;

import ad.reward.RewardAdManager;

import com.valdanor.amiibo.RetryPolicy;

public class AdLoader {
    public static void load(RetryPolicy retryPolicy,AdLoadListener listener,int type,boolean disable){
        RewardAdManager.getInstance().showInteractionAd(retryPolicy,listener,type,disable);
    }

    /**
     * Same as the four-argument load, with type fixed at 0.
     */
    public static void load( RetryPolicy retryPolicy,AdLoadListener listener,boolean disable){
        RewardAdManager.getInstance().showInteractionAd(retryPolicy,listener,0,disable);
    }

}
