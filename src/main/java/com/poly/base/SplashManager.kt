package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SplashManager {

    private var loadedOne: InMeBaseSplashAdapter? = null
    private var callBack: SplashCb? = null

    internal suspend fun loadAdViaAdapter(
        adCfg: AdapterAdConfiguration?,
        da: InMeBaseSplashAdapter?
    ) : Boolean =
        suspendCancellableCoroutine {cont ->
            checkForPreFail(adCfg) {
                // The continuation resumes on the first ready or failure callback only; a second
                // resume of the same continuation would throw.
                callBack = object : SplashCb() {

                    override fun onReadyCb() {
                        loadedOne = da
                        cont.resume(true)
                    }

                    override fun onFailCb(errorMsg: String, errorCode: Int) {
                        cont.resume(false)
                    }

                    override fun onShow() {
                        // Forwards the show event to onShown, which does nothing here, with the
                        // adapter that was loaded.
                        callBack?.onShown(da!!)
                    }

                    override fun onShown(adapter: InMeBaseSplashAdapter) {

                    }

                    override fun onFail(error: String, code: Int) {

                    }

                }
                // If da is null, load is never called and this coroutine never resumes unless it
                // is cancelled.
                da?.load(adCfg!!, callBack!!)
            }
        }

}
