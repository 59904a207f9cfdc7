package com.quadatro.sdk

import android.location.Location

/**
 * What the app lets the SDK read from the device. Each can* answers true unless the app overrides
 * it; where it answers false, the value the app supplies here is used instead.
 */
open class UserPrivateController {
    open val oaid: String? = null
    open val androidId: String? = null
    open val imeis: Array<String>? = null
    open val installedPackages: List<String?>? = null
    open val location: Location? = null
    open val macAddress: String? = null

    open fun canUsePhoneState(): Boolean = true
    open fun canReadInstalledPackages(): Boolean = true
    open fun canUseLocation(): Boolean = true
    open fun canUseMacAddress(): Boolean = true
    open fun canUseNetworkState(): Boolean = true
    open fun canUseOaid(): Boolean = true
    open fun canUseStoragePermission(): Boolean = true
}
