/*
 * Fetches a device OAID through two helpers, OaidHelper first and then HMSOaidHelper. Each value
 * goes to preferences through Utils.spPutOaid only when Utils.spGetCanUseOaid allows it and the
 * value is non-empty. Both lookups run one after the other on the IO dispatcher inside a single
 * suspend call. Each lookup has its own try, so a failure in the first still lets the second run.
 * Results arrive through callbacks, and errors are logged and reported to CrashManager instead of
 * being thrown.
 */
package com.quadatro.utils

import android.content.Context
import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.devices.HMSOaidHelper
import com.quadatro.utils.devices.OaidHelper
import com.poly.base.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

@com.quadatro.utils.json.KeepFieldsAndConstructors
object OaidBuryHelp {
    @JvmField
    val TAG = "OaidBuryHelp"


    /**
     * Returns once both getOaid calls have returned, which need not mean their callbacks have
     * fired yet. A null cxt is passed straight on to both helpers.
     */
    suspend fun initOaid(cxt: Context?) {
        try {
            Log.d(TAG, "initOaid")
            withContext(Dispatchers.IO) {
                try {
                    if (!TextUtils.isEmpty(AppInfo.appToken)) {
                        // Runs before getOaid so the cert is already set when the request is made.
                        // It is skipped when the token is null or empty.
                        OaidHelper.setCertPem(AppInfo.appToken)
                        Log.d(TAG, "MSA OaidHelper setCertPem : ${AppInfo.appToken} ")
                    }
                    OaidHelper.getOaid(cxt, object : OaidHelper.AppIdsUpdater {
                        override fun OnIdsAvalid(oaid: String?) {
                            Log.d(TAG, "MSA OaidHelper  OnIdsAvalid oaid : ${oaid}")
                            // isEmpty already rejects null. The explicit null test lets the
                            // compiler smart-cast oaid to String for spPutOaid.
                            if (Utils.spGetCanUseOaid() && !TextUtils.isEmpty(oaid) && oaid != null) {
                                Utils.spPutOaid(oaid)
                            }
                        }
                    })
                } catch (e: Throwable) {
                    Log.e(Utils.TAG, "MSA OaidHelper ERROR!", e)
                    CrashManager.fireCatchEvent(Utils.TAG, "initOaid", e, JSONObject().put("msg", "MSA OaidHelper ERROR").toString())
                }
            }

            withContext(Dispatchers.IO) {
                try {
                    HMSOaidHelper.getOaid(cxt, object : HMSOaidHelper.AppIdsUpdater {
                        override fun OnIdsAvalid(oaid: String?, isLimitAdTrackingEnabled: Boolean) {
                            Log.d(TAG, "HMS HMSOaidHelper  OnIdsAvalid oaid : ${oaid}  , isLimitAdTrackingEnabled : $isLimitAdTrackingEnabled")
                            // An all-zero OAID with ad tracking limited is not stored
                            if (oaid != null && oaid.contains("000000") && isLimitAdTrackingEnabled) {
                                // Leaves only this callback, so any OAID stored earlier stays as
                                // it was.
                                return
                            }
                            if (Utils.spGetCanUseOaid() && !TextUtils.isEmpty(oaid) && oaid != null) {
                                Utils.spPutOaid(oaid)
                            }
                        }
                    })
                } catch (e: Throwable) {
                    Log.e(Utils.TAG, "HMS HMSOaidHelper ERROR!", e)
                    CrashManager.fireCatchEvent(Utils.TAG, "initOaid", e, JSONObject().put("msg", "HMS HMSOaidHelper ERROR").toString())
                }
            }


        } catch (e: Throwable) {
            // Catches failures outside the two inner tries, such as one thrown by the first Log
            // call.
            Log.e(Utils.TAG, "initOaid ERROR!",e)
            CrashManager.fireCatchEvent(Utils.TAG, "initOaid", e, JSONObject().put("msg", "initOaid ERROR").toString())
        }
    }

}
