/*
 * Holds process-wide state for starting the ad SDK and for starting it again when its app id no
 * longer matches. init records the callbacks, channel, app id and context, then doInit makes sure
 * doJadSDKInit runs on the main looper. doJadSDKInit initializes the SDK only for an Application
 * context and lets onInitFinish report the outcome to both the listener and the tracking callback.
 * createPrivateController answers the SDK's privacy questions from values kept in Utils.
 * checkAppIdForCorrectness compares the SDK's app id with a requested or stored one and can
 * re-initialize through initJDSDK, which relies on the context saved by an earlier init.
 */
package com.quadatro.ads.adapters

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.utils.Log
import com.quadatro.utils.Utils
import com.jd.ad.sdk.bl.initsdk.JADPrivateController
import com.jd.ad.sdk.bl.initsdk.JADYunSdk
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig
import com.jd.ad.sdk.dl.baseinfo.JADLocation
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object JDInitManager {
    private val TAG: String = "JDInitManager"
    /**
     * Set to true only after a successful init with an Application context.
     */
    private val sInit = AtomicBoolean(false)
    /**
     * Passed back in every onADNInitComplete call and overwritten by each init.
     */
    var mChannelName: String? = "JD"

    /**
     * Host-supplied hooks for crash reporting and init tracking events. Every call through them is
     * null-safe.
     */
    interface JdInitCallBack {
        fun fireCatch(className: String? = "", methodName: String? = "", e: Throwable,  remark: String? = "")
        fun fireADNInit(trackerType: String, adnName: String? = "", remark: String? = "")
    }

    private var mInitCallBack: JdInitCallBack ?= null
    /**
     * The stored id is the fallback that checkAppIdForCorrectness uses when it is given an empty
     * appId.
     */
    private var mAppId = ""
    private var mContext: Context ?= null

    /**
     * @param context       a valid `{@link Context}`, preferably an `{@link Application}`. Avoid using an
     *                      `{@link android.app.Activity}`.
     * @param sdkListener   a `{@link InternalSdkInitialListener}` callback for SDK initialization completion. During the SDK
     *                      initial period, the listener will receive the underlying SDK failure status.
     */
    fun init(context: Context?, appId: String, sdkListener: InternalSdkInitialListener?, channelName: String?, initCallBack: JdInitCallBack?) {
        // The callbacks and channel are set before the null check, so even the null-context
        // failure is reported under the new channel.
        mInitCallBack = initCallBack
        mChannelName = channelName
        if (context == null) {
            sdkListener?.onADNInitComplete(channelName, Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("context is null", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message))
            return
        }
        // Catches exceptions thrown on the calling thread. Work posted to the main looper has its
        // own catch inside doInit.
        try {
            mAppId = appId
            mContext = context
            doInit(context, appId, sdkListener)
        } catch (e: Exception) {
            sdkListener?.onADNInitComplete(mChannelName,  Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("The SDK initialize failed because of JD SDK internal error.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message))
            mInitCallBack?.fireCatch(TAG, "doInit", e, JSONObject().put("msg", "The SDK initialize failed because of JD SDK internal error").toString())
        }
    }

    private fun createPrivateController(): JADPrivateController {
        return object : JADPrivateController() {
            /**
             * The permission is read from the stored flag each time the SDK asks.
             */
            override fun isCanUseLocation(): Boolean {
                return Utils.spGetCanUseLocation()
            }

            /**
             * When the SDK may not read location itself, it gets stored coordinates instead, or an
             * empty JADLocation if none are stored. Otherwise the SDK's default is used.
             */
            override fun getLocation(): JADLocation? {
                if (!isCanUseLocation) {
                    val location = JADLocation()
                    val inneLocation = Utils.spGetLocation()
                    inneLocation?.let {
                        location.latitude = inneLocation.latitude
                        location.longitude = inneLocation.longitude
                    }
                    return location
                }
                return super.getLocation()
            }
            /**
             * The stored OAID is returned only when the flag is false and a value exists. In every
             * other case the result is an empty string.
             */
            override fun getOaid(): String {
                if (!Utils.spGetCanUseOaid()) {
                    val spGetOaid = Utils.spGetOaidAsyc()
                    if (spGetOaid != null) {
                        return spGetOaid
                    }
                }
                return ""
            }
            /**
             * IP use is allowed exactly when location use is allowed.
             */
            override fun isCanUseIP(): Boolean {
                return isCanUseLocation
            }
            override fun isCanUsePhoneState(): Boolean {
                return Utils.spGetCanUsePhoneState()
            }
            /**
             * Example: a stored value of "111,222" yields "111". A value without a comma, such as
             * "111", falls through to super.getImei().
             */
            override fun getImei(): String? {
                if (!isCanUsePhoneState) {
                    val spGetImeis = Utils.spGetImeis()
                    if (spGetImeis != null && spGetImeis.contains(",")) {
                        return spGetImeis.split(",").firstOrNull()
                    }
                }
                return super.getImei()
            }
        }
    }

    private fun doInit(context: Context, appId: String, callback: InternalSdkInitialListener?) {
        // The SDK init always runs on the main thread: directly if the caller is already there,
        // otherwise posted. In the posted case the listener is called back later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doJadSDKInit(context, appId, callback)
        } else {
            Handler(Looper.getMainLooper()).post {
                try {
                    doJadSDKInit(context, appId, callback)
                } catch (e: Exception) {
                    callback?.onADNInitComplete(mChannelName,  Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("The SDK initialize failed because of JD SDK internal error.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message))
                    mInitCallBack?.fireCatch(TAG, "doInit", e, JSONObject().put("msg", "The SDK initialize failed because of JD SDK internal error").toString())
                }
            }
        }
    }


    // The JD SDK is only initialized with an Application context.
    private fun doJadSDKInit(context: Context, appId: String, callback: InternalSdkInitialListener?) {
        // A non-Application context skips the SDK init entirely and takes the failure path in
        // onInitFinish.
        val isApplication = context is Application
        if (isApplication) {
            JADYunSdk.init(context, getSDKConfig(appId))
        }
        onInitFinish(isApplication, callback)
    }

    private fun getSDKConfig(appId: String): JADYunSdkConfig {
        // Each config built here gets a fresh private controller.
        return JADYunSdkConfig.Builder().setAppId(appId).setPrivateController(createPrivateController()).build()
    }

    /**
     * On true, it sets the init flag, reports a null error to the listener and fires the success
     * event. On false, it reports an error status and fires the fail event.
     */
    private fun onInitFinish(result: Boolean, callback: InternalSdkInitialListener?) {
        if (result) {
            sInit.set(true)
            if (callback != null) {
                callback.onADNInitComplete(mChannelName, null)
            }
            fireADNInitSuccess()
        } else {
            callback?.onADNInitComplete(mChannelName, Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("The SDK initialize should be done in main thread.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message))
            fireADNInitFail()
        }
    }

    private fun fireADNInitSuccess(){
        mInitCallBack?.fireADNInit("adnInitSuccess", "JD", "")
    }

    private fun fireADNInitFail(){
        mInitCallBack?.fireADNInit("adnInitFail", "JD", "")
    }

    private fun fireADNRepeatInitSuccess(){
        mInitCallBack?.fireADNInit("adnRepeatInitSuccess", "JD", "")
    }

    private fun fireADNRepeatInitFail(e:Throwable){
        // The exception message is JSON-quoted so the remark stays valid JSON. A null message
        // becomes the text "null".
        mInitCallBack?.fireADNInit("adnRepeatInitFail", "JD", "{\"catch\":${JSONObject.quote(e.message.toString())}}")
    }


    /**
     * Compares the SDK's current app id with appId, or with the stored mAppId when appId is empty,
     * and returns false when both are empty. With restart set, a mismatch triggers a re-init with
     * that id, yet this call still returns false. Example: appId "a" against SDK id "b" with
     * restart true calls initJDSDK("a") and returns false. Any Throwable is logged and the value
     * computed so far is returned.
     */
    fun checkAppIdForCorrectness(restart:Boolean, appId:String):Boolean {
        var checkAppId = false
        try{
            Log.d(TAG, "checkAppIdForCorrectness  restart:${restart}   appId:${appId}   mAppId:${mAppId}   JADYunSdk.getAppId:${JADYunSdk.getAppId()}")
            if (!mAppId.isNullOrEmpty() || !appId.isNullOrEmpty()) {
                if (!appId.isNullOrEmpty()) {
                    checkAppId = appId == JADYunSdk.getAppId()
                    if (restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  appId:${appId}  -----")
                        initJDSDK(appId)
                    }
                } else if (!mAppId.isNullOrEmpty()) {
                    checkAppId = mAppId == JADYunSdk.getAppId()
                    if (restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  mAppId:${mAppId}   -----")
                        initJDSDK(mAppId)
                    }
                }
            }
            Log.d(TAG, "checkAppIdForCorrectness  checkAppId:${checkAppId}  ")
        } catch (e:Throwable) {
            Log.e(TAG, "checkAppIdForCorrectness error ", e)
        }
        return checkAppId
    }

    /**
     * Uses the context saved by init. Any Throwable from the init, including a missing context, is
     * logged and sent as a repeat-init failure event instead of being rethrown.
     */
    private fun initJDSDK(accountId:String){
        try {
            JADYunSdk.init(mContext!!, getSDKConfig(accountId))
            fireADNRepeatInitSuccess()
        }catch (e:Throwable) {
            Log.e(TAG, "initJDSDK error ", e)
            fireADNRepeatInitFail(e)
        }
    }
}
