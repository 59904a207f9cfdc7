/*
 * Callbacks for the config fetch, InMe init completion or failure, and each ADN's init result.
 */
package com.quadatro.ads

interface InternalSdkInitialListener {
    fun onFetchConfigsComplete(isSuccessful: Boolean, msg: String?, adnCount: Int = 0)
    fun onInMeInitComplete(completeType: Int = 0, msg: String?)
    fun onInMeSDKInitFailure(error: Error?)
    fun onADNInitComplete(adnName: String?, error: Error?)
}
