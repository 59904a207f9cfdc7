package com.quadatro.ads.adapters

import android.content.Context
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import org.json.JSONObject

/**
 * Adapter that loads a GDT splash ad first and shows it later; isLoadSuccess separates load
 * failures from display failures in the callbacks.
 */
class GDTSplashAdapter : InMeBaseSplashAdapter() {

    private val TAG = "GDTSplashAdapter"
    private var mSplashADListener: SplashADListener?= null
    private var mSplashAD: SplashAD?= null
    private var isLoadSuccess = false
    private var parentView: ViewGroup? = null

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        isLoadSuccess = false
        val placementId: String
        val shakeSetting: Int?
        try {
            this.mAdapterConfig = adapterConfig
            // The !! throws when adInfo or the placement id is null, so the catch below turns a
            // missing id into InvalidAdapterConfig and returns before any listener or ad is set
            // up.
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            shakeSetting = adapterConfig.adInfo?.shakeFlag
        } catch (e: Exception) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId",InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            CrashManager.fireCatchEvent(TAG,"load",e,JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        this.setAdapterListener(listener)
        // Shake settings are applied before the ad is created.
        this.setShakeSettings(shakeSetting)
        createSplashAd(adapterConfig.mContext, placementId)
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (isLoadSuccess) {
            // Only reason 1 keeps its value; every other reason is sent as 10001, and adnId 2 goes
            // with reason 1 only.
            val odinLossReason = if (reason == 1) 1 else 10001

            val extInfo = mutableMapOf<String, Any?>()
            extInfo["lossReason"] = odinLossReason
            if (odinLossReason == 1) {
                extInfo["adnId"] = 2
            }
            mSplashAD?.sendLossNotification(extInfo)
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            val extInfo = mutableMapOf<String, Any?>()
            mSplashAD?.sendWinNotification(extInfo)
        }
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        // An ad that is no longer valid is reported as a display failure; a valid ad with no
        // parentView is neither shown nor reported.
        if (mSplashAD?.isValid == true){
            adViewConfiguration.parentView?.let {
                // Kept so the exposure callback can hand the container to GDTSplashExposureHandle.
                parentView = it
                mSplashAD?.showAd(it)
            }
        }else{
            this.adapterListener?.onAdDisplayFailed()
        }
    }

    override fun getAdPrice(): Int {
        if (isLoadSuccess) {
            mSplashAD?.let {
                // The GDT ecpm is used only after onADLoaded; before that the base price applies.
                return it.ecpm
            }
        }
        return super.getAdPrice()
    }

    override fun destroy() {
        super.destroy()
        isLoadSuccess = false
        mSplashADListener = null
        mSplashAD = null
    }

    private fun createSplashAd(context: Context, posId: String) {

        mSplashADListener = object : SplashADListener {

            override fun onADDismissed() {
                adapterListener?.onAdDismissed()
            }

            // The same callback covers both phases: after a successful load it is a display
            // failure, before it a load failure, and NoFill is used when no AdError comes with it.
            override fun onNoAD(adError: AdError?) {
                adError?.let {
                    if (isLoadSuccess) {
                        adapterListener?.onAdDisplayFailed()
                    }else{
                        adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${it.errorCode} ${it.errorMsg}."))
                    }
                }?: kotlin.run {
                    if (isLoadSuccess) {
                        adapterListener?.onAdDisplayFailed()
                    }else{
                        adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    }
                }
            }

            override fun onADClicked() {
                adapterListener?.onAdClicked()
            }

            override fun onADPresent() {
                adapterListener?.onAdDisplayed()
            }

            override fun onADTick(millisUntilFinished: Long) {

            }

            override fun onADLoaded(expireTimeStamp: Long) {
                isLoadSuccess = true
                adapterListener?.onLoadSuccess()
            }

            override fun onADExposure() {
                adapterListener?.onAdImpression()

                // Only runs if showSplashAdView stored a parent view, so an exposure without a
                // shown container is skipped.
                if (parentView != null && mAdapterConfig?.adInfo != null){
                    mAdapterConfig?.adInfo?.let {
                        GDTSplashExposureHandle(it.a3,it.a4,it.a2,it.a1,parentView!!)
                    }
                }
            }

        }

        mSplashAD = SplashAD(context, posId, mSplashADListener)
        setDownloadConfirmListener()

        // Fetches without showing; showSplashAdView displays the ad later.
        mSplashAD?.fetchAdOnly()
    }

    private fun setDownloadConfirmListener() {
        mSplashAD?.setDownloadConfirmListener { context, click_pos, adInfo, downloadConfirmCallBack ->
            GDTDownloadHelper.showDownloadConfirmDialog(
                context,
                null,
                adInfo,
                click_pos,
                downloadConfirmCallBack,
                adapterListener,
                javaClass.simpleName
            )
        }
    }

    private fun setShakeSettings(clickSetting: Int?) {
        // A null flag leaves the global setting untouched; only flag 2 writes shakable "0".
        clickSetting?: return
        val map = mutableMapOf<String, String>()
        when (clickSetting) {
            2 -> {
                /** 禁用摇一摇能力 **/
                map["shakable"] = "0"
                // GlobalSetting is process-wide, so this applies beyond this one ad.
                GlobalSetting.setExtraUserData(map)
            }
            else -> {
            }
        }
    }
}
