/*
 * Suspend function object that turns an init result into a listener callback. A null msg means
 * success and reports the given status; a non-null msg is wrapped in an Error and reported as a
 * failure. A null listener makes it a no-op.
 */
package com.quadatro.sdk

import com.quadatro.ads.InternalSdkInitialListener
import kotlinx.coroutines.CoroutineScope

class InitResultNotifier(
    private val msg: String?,
    private val listener: InternalSdkInitialListener?,
    private val status: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (null == msg) {
            listener?.onInMeInitComplete(status, "SDK initialize successfully")
        } else {
            listener?.onInMeSDKInitFailure(Error(msg))
        }
    }
}
