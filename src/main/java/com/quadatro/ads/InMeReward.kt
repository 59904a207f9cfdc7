/*
 * Wraps a RewardedAdController for one rewarded ad placement. When the SDK is ready, construction
 * binds the placement id, context and a callback relay to the controller. Load, show, price and
 * readiness calls then pass straight through to that controller. Controller events come back
 * through RewardCallbacks, which hands them to the listener stored by setAdListener. The listener
 * can be set at any time, because each event reads it at the moment it fires.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeRewardAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdType
import com.poly.base.RewardedAdController
import com.poly.base.SdkInitializer

class InMeReward(private val context: Context, private val adUnitId: String) {
    private var adListener: InMeRewardAdListener? = null
    private var adController: RewardedAdController
    private var callbacks: RewardCallbacks

    /**
     * Relays each controller event to the adListener of the InMeReward passed with that event, not
     * to rewardRef. When no listener is set, the safe call drops the event.
     */
    class RewardCallbacks(rewardRef: InMeReward) : InMeRewardAdListener() {

        var rewardRef: InMeReward = rewardRef

        override fun onAdDismissed(ad: InMeReward) {
            ad.adListener?.onAdDismissed(ad)
        }

        override fun onAdDisplayFailed(ad: InMeReward) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdDisplayed(ad: InMeReward) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onRewardsUnlocked(ad: InMeReward, rewards: Map<Any, Any?>?) {
            ad.adListener?.onRewardsUnlocked(ad, rewards)
        }

        override fun onVideoPlayComplete(ad: InMeReward) {
            ad.adListener?.onVideoPlayComplete(ad)
        }

        override fun onAdClicked(ad: InMeReward, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }

        override fun onAdImpression(ad: InMeReward) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdLoadFailed(ad: InMeReward, status: InMeAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdLoadSucceeded(ad: InMeReward) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }
    }

    /**
     * The controller and callbacks are assigned before loadAd runs because loadAd hands callbacks
     * to the controller. When the SDK is not ready nothing is bound here, and load retries the
     * binding later.
     */
    init {
        this.adController = RewardedAdController()
        callbacks = RewardCallbacks(this)
        if (!SdkInitializer.isSdkReady()) {
            Logger.iLog("[InMeSdk]", "Please initialize the SDK before creating ${AdType.RewardedType.adType} ad !")
        } else {
            Logger.iLog("[InMeSdk]", "creating ${AdType.RewardedType.adType} ad with id $adUnitId")
            loadAd()
        }
    }

    // Validates the placement id and context, then binds them to the controller.
    private fun loadAd():Boolean {
        // Returns false without touching the controller, so load can skip requestLoad.
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InMeSdk]", "${AdType.RewardedType.adType} placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InMeSdk]", "${AdType.RewardedType.adType} context is null ,please correct it.")
            return false
        }
        adController.initialize(adUnitId, context, callbacks)
        return true
    }

    fun destroy() {
        adController.destroy()
    }

    fun getAdPrice():Int {
       return adController.getAdPrice()
    }

    fun isAdReady(): Boolean {
        return adController.isReady
    }

    fun load() {
        // A non-null adUnit skips rebinding; otherwise loadAd is tried, and requestLoad runs only
        // if it returns true. For example, an empty adUnitId logs a message and requests nothing.
        if (adController.adUnit != null || loadAd()) {
            adController.requestLoad()
        }else{
            Logger.iLog("[InMeSdk]", "Please check the configuration when creating InMeReward ad.")
        }
    }

    fun setAdListener(adListener: InMeRewardAdListener) {
        this.adListener = adListener
    }

    fun show() {
        adController.showAd()
    }

}
