/*
 * Reads, stores and hashes device identifiers. syncControllerToPrefs copies identifiers and
 * permission flags from a UserPrivateController into shared preferences through Utils.
 * getPlatformId later reads the phone-state flag back from there to choose between the stored
 * Android ID and the one in Settings, so the sync must run first for that stored value to exist.
 * hashUid turns an identifier into a lowercase SHA-1 hex string. Each public method catches its
 * exceptions, logs them and reports them to CrashManager instead of throwing.
 */
package com.poly.base

import android.annotation.SuppressLint
import android.provider.Settings
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.UserPrivateController
import com.quadatro.utils.Logger
import com.quadatro.utils.Utils
import java.security.MessageDigest

internal object DeviceIdProvider {
    @JvmField
    val TAG = "UidHelper"

    private fun logPublisherDeviceId() {
        try {
            val androidId = this.getPlatformId()
            val hashedId = this.hashUid(androidId)
            Logger.log(2.toByte(), TAG, "Publisher device Id is $hashedId")
        } catch (e: Exception) {
            Logger.iLog(
                TAG,
                "SDK encountered an unexpected error attempting to print the publisher test ID; " + e.message
            )
        }
    }

    /**
     * A null controller writes nothing. Each identifier is stored only when its matching
     * permission is denied, so the app-supplied value is kept for when the SDK may not read it
     * itself. The seven permission flags are stored in every case.
     */
    fun syncControllerToPrefs(controller: UserPrivateController?) {
        try {
            controller?.let { c ->
                c.oaid?.let {
                    Utils.spPutOaid(it)
                }
                if (!c.canUsePhoneState()) {
                    c.androidId?.let {
                        Utils.spPutAndroidId(it)
                    }
                    // IMEIs are joined with a trailing comma, e.g. ["a", "b"] becomes "a,b,". A
                    // null list stores an empty string.
                    val imeis = StringBuilder()
                    c.imeis?.let {
                        for (imei in it) {
                            imeis.append(imei).append(",")
                        }
                    }

                    Utils.spPutImeis(imeis.toString())
                }

                if (!c.canReadInstalledPackages()) {
                    c.installedPackages?.let {
                        Utils.spPutInstallPackages(it)
                    }
                }

                if (!c.canUseLocation()) {
                    c.location?.let {
                        Utils.spPutLocation(it)
                    }
                }

                if (!c.canUseMacAddress()) {
                    c.macAddress?.let {
                        Utils.spPutMacAddress(it)
                    }
                }

                // getPlatformId reads the phone-state flag back, and SdkInitializer reads the OAID
                // flag back.
                Utils.spPutCanUseLocation(c.canUseLocation())
                Utils.spPutCanReadInstalledPackages(c.canReadInstalledPackages())
                Utils.spPutCanUseMacAddress(c.canUseMacAddress())
                Utils.spPutCanUseNetworkState(c.canUseNetworkState())
                Utils.spPutCanUseOaid(c.canUseOaid())
                Utils.spPutCanUsePhoneState(c.canUsePhoneState())
                Utils.spPutCanUseStoragePermission(c.canUseStoragePermission())
            }
        } catch (e: Exception) {
            Logger.iLog(
                TAG,
                "SDK encountered an unexpected error while initializing the UID helper component; " + e.message
            )
            CrashManager.fireCatchEvent(Utils.TAG, "bootstrap", e)
        }
    }

    fun hashUid(value: String?): String? {
        return this.digest(value, "SHA-1")
    }

    /**
     * Returns null when hashing fails, and the literal "TEST_EMULATOR" when value is null or only
     * whitespace.
     */
    private fun digest(value: String?, algorithm: String): String? {
        if (value != null) {
            try {
                if (value.trim().isNotEmpty()) {
                    val digester = MessageDigest.getInstance(algorithm)
                    digester.update(value.toByteArray())
                    val digestBytes = digester.digest()
                    val digestString = StringBuilder()
                    val bytes = digestBytes
                    val byteCount = digestBytes.size

                    for (index in 0 until byteCount) {
                        val b = bytes[index]
                        // Adding 256 forces three hex digits, and substring(1) drops the leading
                        // 1, which keeps the zero padding. Byte 0x0a gives 266, then "10a", then
                        // "0a". Byte -1 gives 511, then "1ff", then "ff". SHA-1's 20 bytes thus
                        // yield 40 characters.
                        digestString.append(
                            ((b.toInt() and 0xff) + 256).toString(16).substring(1)
                        )
                    }

                    return digestString.toString()
                }
            } catch (e: Exception) {
                Logger.iLog(
                    TAG,
                    "SDK encountered an unexpected error attempting to get digested UID; " + e.message
                )
                CrashManager.fireCatchEvent(Utils.TAG, "getDigested", e)
                return null
            }
        }
        return "TEST_EMULATOR"
    }

    /**
     * Returns an empty string when there is no context. When the stored phone-state flag is off,
     * it returns the Android ID saved by syncControllerToPrefs without touching Settings.
     * Otherwise it tries Settings.Secure first and Settings.System only if that gives null. After
     * an exception, id keeps whatever it already held.
     */
    @SuppressLint("HardwareIds")
    fun getPlatformId(): String? {
        val context = AppContextHolder.context()
        var id: String? = ""
        if (context != null) {
            try {
                if (!Utils.spGetCanUsePhoneState()) {
                    return Utils.spGetAndroidId()
                }

                id = Settings.Secure.getString(context.contentResolver, "android_id")
                if (id == null) {
                    id = Settings.System.getString(context.contentResolver, "android_id")
                }
            } catch (e: Exception) {
                Logger.iLog(TAG, "SDK encountered unexpected error in getting the Platform Id; ", e)
                CrashManager.fireCatchEvent(Utils.TAG, "platformId.get", e)
            }
        }
        return id
    }
}
