/*
 * Provides the static SDK facade through a companion object, and merges several internal init
 * callbacks into a single result for the app's listener. initialize stores the app listener,
 * resets the completion flag, runs processInit and logs permissions, then hands the configuration
 * to SdkInitializer.initSDK together with the internal listener. The internal listener tracks how
 * many ADNs the fetched config announced and how many have finished. It reports completion through
 * notifyInitComplete, which fires at most once per initialize call. The counters and flag live in
 * the companion, so they are shared by every call.
 */
package com.quadatro.sdk

import android.Manifest
import android.os.Handler
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.poly.base.DatabaseHolder
import com.poly.base.SdkInitializer
import com.poly.base.SdkParams

class InMeSdk {

    /**
     * Because the companion extends BaseInMeInit, the SDK is used as InMeSdk.initialize(...)
     * without creating an instance.
     */
    companion object : BaseInMeInit() {
        private const val TAG = "InMeSdk"
        private var handler: Handler? = null
        var mInMeSdkInitialListener: InMeSdkInitialListener? = null
        var isCompleteCallBack = false
        var mAdnCount = 0
        var mADNInitComplete = 0
        private var internalInitListener : InternalSdkInitialListener? = object : InternalSdkInitialListener {
            override fun onFetchConfigsComplete(isSuccessful: Boolean, msg: String?, adnCount: Int) {
                Log.d(TAG, "onFetchConfigsComplete   isSuccessful:" + isSuccessful + "   adnCount:"+ adnCount +"  msg: "+msg+" ")
                mAdnCount = adnCount
                // With a zero or negative count, completion is reported here instead of waiting on
                // per-ADN callbacks.
                if(adnCount<=0)
                    notifyInitComplete(msg)
            }

            override fun onADNInitComplete(adnName: String?, e: Error?) {
                Log.d(TAG, "onADNInitComplete   adnName:"+adnName + "  " + e?.message)
                if(e!=null){
                    Logger.log(2,"[InMeSdk]","sdk init error:"+e.message)
                }
                // Every ADN callback counts, including ones that carry an error. Example: with
                // mAdnCount 8, completion fires on the fifth callback; with mAdnCount 3, it fires
                // on the third. Extra callbacks after that are swallowed by notifyInitComplete.
                mADNInitComplete++
                // Completion is reported once five ADNs have finished, or all of them when there are fewer
                if(mAdnCount>=5&&mADNInitComplete==5){
                    notifyInitComplete("")
                }else if(mAdnCount==mADNInitComplete) {
                    notifyInitComplete("")
                }
            }

            override fun onInMeInitComplete(status: Int, msg: String?) {
                Log.d(TAG, "onInMeInitComplete  msg: "+msg)
                // Only status 1 produces a completion; other statuses are just logged.
                if(status == 1)
                    notifyInitComplete(msg)
            }

            override fun onInMeSDKInitFailure(e: Error?) {
                Log.d(TAG, "onInMeSDKInitFailure  "+e?.message)
                // Failures are forwarded directly and are not gated by isCompleteCallBack, so a
                // failure can still arrive after a completion.
                mInMeSdkInitialListener?.onInitFailure(e)
            }
        }

        override fun getSDKVersion(): String {
            return DatabaseHolder.getSdkVersion()
        }

        override fun initialize(configuration: InMeSdkConfiguration) {
            initialize(configuration, null)
        }

        override fun setAppChannel(channel: String) {

            SdkParams.setAppChannel(channel)
        }

        override fun setAppSubchannel(channel: String) {

            SdkParams.setAppSubchannel(channel)
        }

        override fun setOAIDCertPem(certpemStr: String) {

            SdkParams.setOAIDCertPem(certpemStr)
        }

        override fun setPersonalData(data: String) {

            SdkParams.setPersonalData(data)
        }

        override fun initialize(configuration: InMeSdkConfiguration, listener: InMeSdkInitialListener?) {
            if (configuration.isDebug) {
                setLogLevel(BaseInMeInit.LogLevel.DEBUG)
            }

            // Clearing the flag lets each initialize call report completion once again. The
            // listener must be assigned before processInit, because an OS failure is forwarded to
            // it synchronously.
            isCompleteCallBack = false
            mInMeSdkInitialListener = listener

            //更新log的输出级别
            Log.initLogOutputConfig()
            // When processInit returns false, the failure has already been sent and initSDK is
            // skipped.
            if (processInit(configuration, internalInitListener)) {

                val context= configuration.context
                // A failure while logging permissions is only reported to CrashManager and does
                // not stop initialization.
                try{
                    if (context != null) {
                        printGrantedPermissions(context, arrayOf(
                            Manifest.permission.INTERNET,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE
                        ))
                    }
                }catch (e:Exception){
                    CrashManager.fireCatchEvent(TAG, "initialize", e)
                }


                SdkInitializer.initSDK(configuration, internalInitListener)

            }
        }

        /**
         * With no listener, the call is dropped and the flag stays false. Otherwise only the first
         * call after initialize reaches onInitComplete.
         */
        private fun notifyInitComplete(msg: String?) {
            if(mInMeSdkInitialListener == null)
                return
            if (!isCompleteCallBack) {
                isCompleteCallBack = true
                mInMeSdkInitialListener?.onInitComplete(msg)
            }
        }
    }

    /**
     * Clears pending callbacks on the companion's shared handler and releases it. Exceptions are
     * logged and reported rather than rethrown.
     */
    fun destroy() {
        try {
            if (handler != null) {
                handler?.removeCallbacksAndMessages(null)
                handler = null
            }
        }catch (e:Exception){
            Logger.log(3, TAG, "destroy e!")
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }
}
