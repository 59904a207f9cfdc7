/*
 * Connects the host ad framework's in-feed slot to the AiClkAdManager feed SDK. load checks that
 * the configuration carries an Activity and a placement id, registers the listener, and starts an
 * asynchronous request. The load callback stores the returned IMultiAdObject and sets
 * isLoadSuccess. Bidding notices and getAdPrice then read that stored ad, and showInFeedAdView
 * binds it into the caller's parent view and relays its events to adapterListener. destroy
 * releases the ad and clears every field, so a new load is needed before showing again.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.quadatro.utils.Log
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import org.json.JSONObject

/**
 * State is per instance: a successful load replaces mFeedAD and sets isLoadSuccess, which gates
 * the bidding notices.
 */
class QMInFeedAdapter: InMeBaseInFeedAdapter() {

    private val TAG = "QMInFeedAdapter"
    /**
     * Set true only in onADLoaded with a non-null ad; reset by load and destroy.
     */
    private var isLoadSuccess = false
    @SuppressLint("StaticFieldLeak")
    private var mContext: Activity? = null
    private var adRequest: IMultiAdRequest? = null
    private var adRequestParam: AdRequestParam? = null
    /**
     * Loaded ad returned by the SDK; null until onADLoaded delivers one, and null again after
     * destroy.
     */
    private var mFeedAD: IMultiAdObject? = null

    /**
     * Builds request parameters for the given slot and fires the request. The result arrives later
     * through the ADLoadListener, which reports to adapterListener, so setAdapterListener must run
     * before this.
     */
    private fun createInFeedAd(mContext: Activity, posId: String) {
        adRequestParam = AdRequestParam.Builder()
            .adslotID(posId)
            .adType(3)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(ad: IMultiAdObject?) {
                    Log.d(TAG, "onADLoaded ")
                    // A null ad is reported as a load failure, so onLoadSuccess is never sent
                    // without an object to show.
                    if (ad != null) {
                        Log.d(TAG, "onADLoaded  ad  is not null")
                        mFeedAD = ad
                        isLoadSuccess = true
                        adapterListener?.onLoadSuccess()
                    } else {
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. No ad returned.")
                        )
                    }
                }

                override fun onAdFailed(error: String?) {
                    Log.d(TAG, "onAdFailed  error: $error")
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $error.")
                    )
                }
            })
            .build()
        // A fresh request object is created for each load and kept in adRequest until destroy.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInFeedAdapterListener
    ) {
        // Only an Activity is accepted; any other context fails at once without touching adapter
        // state.
        if (adapterConfig.mContext is Activity) {
            mContext = adapterConfig.mContext as Activity?
            val posId: String = try {
                // The !! turns a missing adInfo or placement id into a NullPointerException. The
                // catch reports it as an invalid key format, logs it to CrashManager and returns
                // before any request is made.
                adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            } catch (e: Exception) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.fireCatchEvent(
                    TAG,
                    "load",
                    e,
                    JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                        .toString()
                )
                return
            }
            // Cleared before the new request so a success flag from a previous load does not carry
            // into this one.
            isLoadSuccess = false

            setAdapterListener(listener)
            createInFeedAd(adapterConfig.mContext as Activity, posId)
        } else {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
        }
    }

    /**
     * Acts only after a successful load and forwards losePrice to the SDK's winNotice.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            mFeedAD?.winNotice(losePrice)
        }
    }

    /**
     * A null winPrice sends nothing; otherwise it goes to lossNotice with empty extra fields.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (isLoadSuccess) {
            winPrice?.let { mFeedAD?.lossNotice(it, "", "") }
        }
    }

    override fun getAdPrice(): Int {
        // Uses the loaded ad's ecpm, falling back to the base price when no ad is held.
        return mFeedAD?.ecpm ?: super.getAdPrice()
    }

    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        if (mFeedAD == null) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        // When parentView is null, nothing is bound and no display callback fires.
        adViewConfiguration.parentView?.let {
            mFeedAD?.setADStateListener { eventType: Int, data: Bundle ->
                Log.d(TAG, "onAdEvent eventType: $eventType")
                // event type 2: the ad was closed
                if (eventType == 2) {
                    adapterListener?.onAdDismissed()
                }
            }

            // Exposure reports displayed and then impression; clicks and render failures map to
            // their own callbacks.
            mFeedAD?.bindView(it, object : IMultiAdObject.ADEventListener {
                override fun onADExposed() {
                    Log.d(TAG, "onADExposed ")
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onAdClick() {
                    Log.d(TAG, "onAdClick ")
                    adapterListener?.onAdClicked()
                }

                override fun onAdFailed(p0: String?) {
                    Log.d(TAG, "onAdFailed ")
                    adapterListener?.onAdDisplayFailed()
                }

            })
        }

    }

    /**
     * Base cleanup runs first, then the SDK ad is destroyed before its reference is dropped so it
     * can release its resources.
     */
    override fun destroy() {
        super.destroy()
        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mFeedAD?.destroy()
        mFeedAD = null
    }

}
