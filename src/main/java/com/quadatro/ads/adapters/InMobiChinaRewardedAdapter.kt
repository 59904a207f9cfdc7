/*
 * Wraps an InMobi interstitial object so that it meets the SDK's rewarded adapter contract. load
 * checks the placement id and ad size, parses the id to a Long and stores the caller's listener
 * through setAdapterListener. createRewarded then builds the InMobi object with an event listener
 * that forwards InMobi callbacks to whatever getAdapterListener returns. isReady, show and
 * getAdPrice all read mInMobiRewarded, so they reach InMobi only after load has created it.
 * destroy clears that field, and from then on they return false, report a display failure and
 * return the base price.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.text.TextUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Logger
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

/**
 * InMobi rewarded ad.
 */
class InMobiChinaRewardedAdapter : InMeBaseRewardedAdapter() {

    private val TAG = "InMobiChinaRewardedAdapter"

    /**
     * Stays null until createRewarded runs; a later load replaces it with a new instance.
     */
    private var mInMobiRewarded: InMobiInterstitial? = null
    /**
     * Holds the one listener object handed to InMobi, so the callbacks below reach the adapter
     * listener only while this adapter is attached.
     */
    var mInterstitialAdEventListener: InterstitialAdEventListener? = null

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeRewardedAdapterListener) {
        val adapterSize = adapterConfig.mAdSize
        // A missing mAdSize gives 0 here, so the check below fails with INVALID_KEY even when a
        // placement id is present.
        val width = adapterSize?.width ?: 0
        val height = adapterSize?.height ?: 0
        if (TextUtils.isEmpty(adapterConfig.adInfo?.tripartitePlatformPlacementId) || height <= 0 || width <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId is not in config.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        var plcId: Long
        try {
            // Non-numeric ids such as "abc" make toLong throw, which is reported as
            // INVALID_KEY_FORMAT; "12345" becomes 12345L.
            plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId?.toLong()!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(e)
            return
        }

        Logger.iLog(TAG, "createRewarded plcId：$plcId")
        // The listener must be registered before load is called, or the load result callbacks
        // would find no adapter listener and be dropped.
        setAdapterListener(listener)

        createRewarded(adapterConfig.mContext, plcId)
        // The non-null assertion holds because createRewarded has just assigned the field.
        mInMobiRewarded!!.load()
    }

    private fun createRewarded(context: Context, plcId: Long) {
        mInterstitialAdEventListener = object : InterstitialAdEventListener() {
            // Implementation from InterstitialAdEventListener.
            /**
             * Callback method when the ad is clicked.
             */
            override fun onAdClicked(inMobiInterstitial: InMobiInterstitial?, map: MutableMap<Any, Any>?) {
                Logger.iLog(TAG, "createRewarded onAdClicked")
                getAdapterListener()?.onAdClicked()
            }

            /**
             * Call the onAdDismissed method when an ad is dismissed.
             */
            override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial?) {
                Logger.iLog(TAG, "createRewarded onAdDismissed")
                getAdapterListener()?.onAdDismissed()
            }

            /**
             * Callback method when an ad fails to be displayed.
             */
            override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial?) {
                Logger.iLog(TAG, "createRewarded onAdDisplayFailed")
                getAdapterListener()?.onAdDisplayFailed()
            }

            /**
             * Callback method when the ad is displayed.
             */
            override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial?) {
                Logger.iLog(TAG, "createRewarded onAdDisplayed")
                // A display from InMobi is also reported as an impression, so the adapter listener
                // gets both events in this order.
                getAdapterListener()?.onAdDisplayed()
                getAdapterListener()?.onAdImpression()
            }


            /**
             * Callback method when an ad fails to load.
             */
            override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial?, status: InMobiAdRequestStatus?) {
                Logger.iLog(TAG, "createRewarded onAdLoadFailed   ${status?.statusCode} ${status?.message}")
                // The InMobi status code and message are put into the text, for example "Ad load
                // failed. <code> <message>.".
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. ${status?.statusCode} ${status?.message}."
                    )
                )
            }

            /**
             * Callback method when an ad is successfully loaded.
             */
            override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial) {
                Logger.iLog(TAG, "createRewarded onAdLoadSucceeded")
                getAdapterListener()?.onLoadSuccess()
            }

            /**
             * Callback method when the rewards are unlocked.
             */
            override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial?, map: MutableMap<Any, Any>?) {
                Logger.iLog(TAG, "createRewarded onRewardsUnlocked")
                // The reward map from InMobi is passed on unchanged and may be null.
                getAdapterListener()?.onRewardsUnlocked(map)
            }

            /**
             * Callback method when the user left the application.
             */
            override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial?) {
                // This event is only logged; nothing is sent to the adapter listener.
                Logger.iLog(TAG, "createRewarded onUserLeftApplication")
            }
        }
        InMobiInterstitial.TAG
        mInMobiRewarded = InMobiInterstitial(context, plcId, mInterstitialAdEventListener!!)
        mInMobiRewarded!!.setListener(mInterstitialAdEventListener!!)
    }

    override fun isReady(): Boolean {
        // Returns false before load has created the ad and after destroy.
        return mInMobiRewarded?.isReady ?: false
    }

    override fun show() {
        if (mInMobiRewarded != null) {
            mInMobiRewarded?.show()
        } else {
            // Calling show before load or after destroy reports a display failure, so the caller
            // still gets a callback.
            getAdapterListener()?.onAdDisplayFailed()
        }
    }

    override fun getAdPrice(): Int {
        mInMobiRewarded?.let {
            // The InMobi bid is converted with toInt; the base price is used only when no ad
            // object exists.
            return it.getAdBid().toInt()
        }
        return super.getAdPrice()
    }

    override fun destroy() {
        // The base cleanup runs first, and then the references are dropped, so later calls take
        // the null branches above.
        super.destroy()

        mInMobiRewarded = null
        mInterstitialAdEventListener = null
    }
}
