/*
 * Holds an ad request's data: the ad size, a request id (a fresh random UUID unless given), an Sdk
 * part built from the unit id and version, and an App part read from AppInfo.
 */
package com.quadatro.core.protocol

import com.quadatro.ads.AdSize
import com.quadatro.utils.json.KeepFieldsAndConstructors
import com.poly.base.AppInfo
import java.util.UUID

@KeepFieldsAndConstructors
class AdRequest(
    adUnitId: String?,
    val adSize: AdSize?,
    sdkVersion: String,
    val requestId: String = UUID.randomUUID().toString()
) {

    /**
     * Only this Sdk keeps adUnitId and sdkVersion, since neither parameter is a property.
     */
    var sdk: Sdk = Sdk(adUnitId, sdkVersion)
    var app: App = App()

    @KeepFieldsAndConstructors
    class Sdk(var adUnitId: String?, var ver: String) {
        // Stays null unless set after construction.
        var placementGroupId: String? = null
        var placementGroupName: String? = null
    }

    @KeepFieldsAndConstructors
    class App {
        /**
         * Read from AppInfo each time an App is created.
         */
        var bundle: String? = AppInfo.packageName
        var name: String? = AppInfo.displayName
    }
}
