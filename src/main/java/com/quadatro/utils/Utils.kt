/*
 * Persists cached device data and per-feature permission flags in one key-value store file named
 * by SP_KEY_FILE, reached through the application context held by AppContextHolder. Each stored
 * item has a put and a get function in the companion object. Getters return a fallback value when
 * there is no context or the stored value has the wrong type, and most string and number getters
 * also catch exceptions and report them to CrashManager. The location and the installed-package
 * list are flattened into comma-separated strings on write and split back on read, so each pair
 * must keep the same format. The OAID is written to both a regular and a long-term entry, and the
 * two can come to hold different values.
 */
package com.quadatro.utils

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.Log
import com.quadatro.common.core.crash.CrashManager
import com.poly.base.AppContextHolder
import com.poly.base.KeyValueStore

class Utils {
    /**
     * All members live in the companion object, so callers use Utils.spGetX() without an instance;
     * nothing is cached in memory, and every call goes back to KeyValueStore.
     */
    companion object{

        /**
         * Produces latitude,longitude,accuracy,time, with accuracy truncated to an Int. For
         * example, latitude 31.2, longitude 121.5, accuracy 12.7 and time 5000 become
         * "31.2,121.5,12,5000", which reads back with accuracy 12.0. If appending throws, the
         * exception is reported and whatever was appended so far is returned.
         */
        private fun serializeLocation(location: Location): String {
            val sb = StringBuilder()
            try {
                sb.append(location.latitude).append(",").append(location.longitude).append(",").append(location.accuracy.toInt()).append(",").append(location.time)
            } catch (e: Exception) {
                CrashManager.fireCatchEvent(TAG,"serializeLocation", e)
            }
            return sb.toString()
        }

        /**
         * Rebuilds a Location with an empty provider name from the four fields written by
         * serializeLocation, in the same order, and skips empty fields so those properties keep
         * their defaults. An unset key reads as "", which splits into a single empty field, so
         * locitems[1] throws and the result is null. A value with fewer than four fields or an
         * unparsable number ends the same way, and nothing is reported to CrashManager.
         */
        fun spGetLocation(): Location? {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    val locStr = KeyValueStore.getInstance(context, SP_KEY_FILE).getValue(SP_KEY_LOCATION, "")
                    if (locStr is String) {
                        val loc = Location("")
                        val locitems = locStr.split(",").toTypedArray()
                        if (locitems[0].isNotEmpty()) loc.latitude = locitems[0].toDouble()
                        if (locitems[1].isNotEmpty()) loc.longitude = locitems[1].toDouble()
                        if (locitems[2].isNotEmpty()) loc.accuracy = locitems[2].toFloat()
                        if (locitems[3].isNotEmpty()) loc.time = locitems[3].toLong()
                        return loc
                    }
                } catch (e: Exception) {
                    // A missing or malformed stored location yields null
                }
            }
            return null
        }


        /**
         * Overwrites the single stored location; its format must stay in step with the field order
         * that spGetLocation parses.
         */
        fun spPutLocation(location: Location) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    val locStr: String? = serializeLocation(location)
                    if (locStr != null) {
                        KeyValueStore.getInstance(context, SP_KEY_FILE)
                            .putValue(SP_KEY_LOCATION, locStr)
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spPutLocation", e)
                }
            }
        }

        /**
         * Returns 10 when the key was never written and the stored Int otherwise. It returns -1
         * when there is no context or the read or cast to Int fails, so callers can tell those
         * cases apart from the unset case.
         */
        fun spGetTime(): Int {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    return KeyValueStore.getInstance(
                        context,
                        SP_KEY_FILE
                    ).getValue(SP_KEY_CONFIG_UPDATE_TIME, 10) as Int
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spGetTime", e)
                }
            }
            return -1
        }

        /**
         * Does nothing without a context; a failed write is reported to CrashManager rather than
         * thrown.
         */
        fun spPutTime(updateTime: Int) {
            if (AppContextHolder.context() != null) {
                try {
                    KeyValueStore.getInstance(AppContextHolder.context()!!, SP_KEY_FILE)
                        .putValue(SP_KEY_CONFIG_UPDATE_TIME, updateTime)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spPutTime", e)
                }
            }
        }

        /**
         * Returns true when the key is unset, when there is no context and when the stored value
         * is not a Boolean, so the feature counts as allowed until false is stored. This read has
         * no try/catch, so an exception from KeyValueStore reaches the caller.
         */
        fun spGetCanUsePhoneState(): Boolean {
            if (AppContextHolder.context() != null) {
                val canUse = KeyValueStore.getInstance(
                    AppContextHolder.context()!!,
                    SP_KEY_FILE
                ).getValue(SP_KEY_CAN_USE_PHONE_STATE, true)
                if (canUse is Boolean) return canUse
            }
            return true
        }

        /**
         * Does nothing without a context; there is no try/catch, so store failures reach the
         * caller.
         */
        fun spPutCanUsePhoneState(canUsePhoneState: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_CAN_USE_PHONE_STATE, canUsePhoneState)
            }
        }

        /**
         * Reads the same SP_KEY_CAN_USE_STORAGE_PERMISSION entry that spPutCanUseStoragePermission
         * writes, and follows the same true-by-default rule as spGetCanUsePhoneState.
         */
        fun spGetCanReadStoragePermission(): Boolean {
            if (AppContextHolder.context() != null) {
                val canRead = KeyValueStore.getInstance(
                    AppContextHolder.context()!!,
                    SP_KEY_FILE
                ).getValue(SP_KEY_CAN_USE_STORAGE_PERMISSION, true)
                if (canRead is Boolean) return canRead
            }
            return true
        }

        fun spPutCanUseStoragePermission(useStoragePermission: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_CAN_USE_STORAGE_PERMISSION, useStoragePermission)
            }
        }

        /**
         * Follows the true-by-default rule of spGetCanUsePhoneState for the installed-package flag
         * written by spPutCanReadInstalledPackages.
         */
        fun spGetCanReadInstalledPackages(): Boolean {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                val canRead = KeyValueStore.getInstance(
                    context,
                    SP_KEY_FILE
                ).getValue(SP_KEY_CAN_READ_INSTALL_PACKAGES, true)
                if (canRead is Boolean) return canRead
            }
            return true
        }

        fun spPutCanReadInstalledPackages(canReadInstalledPackages: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_CAN_READ_INSTALL_PACKAGES, canReadInstalledPackages)
            }
        }

        /**
         * Splits the string written by spPutInstallPackages and drops empty pieces, which removes
         * the empty tail left by the trailing comma, so "a,b," becomes [a, b]. An unset key reads
         * as "" and gives an empty list, not null. Null comes only from a missing context, a
         * non-String value or a caught exception.
         */
        fun spGetInstallPackages(): List<String?>? {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    val strs = KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .getValue(SP_KEY_INSTALL_PACKAGES, "")
                    if (strs is String) {
                        val pks: MutableList<String> = ArrayList()
                        for (str in strs.split(",")) {
                            if(TextUtils.isEmpty(str))continue
                            pks.add(str)
                        }
                        return pks
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spGetInstallPackages", e)
                }
            }
            return null
        }

        /**
         * Writes each entry followed by a comma, so ["a","b"] is stored as "a,b,". An empty list
         * writes nothing, which leaves the previously stored list in place. Entries must not
         * contain commas, because the reader splits on them.
         */
        fun spPutInstallPackages(packageList: List<String?>) {
            val context: Context? = AppContextHolder.context()
            if (context != null && !packageList.isEmpty()) {
                val str = StringBuilder()
                for (pk in packageList) {
                    str.append(pk).append(",")
                }
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_INSTALL_PACKAGES, str.toString())
            }
        }

        /**
         * Reads through getLongTermValue, so it must stay paired with the putLongTermValue call in
         * spPutAppInstallTime. It returns 0 for an unset key, a missing context or a caught
         * exception such as a failed cast, and callers cannot tell these cases apart.
         */
        fun spGetAppInstallTime(): Long? {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    return KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .getLongTermValue(SP_KEY_APP_INSTALL_TIME, 0L) as Long?
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spGetAppInstallTime", e)
                }
            }
            return 0L
        }

        /**
         * Writes to the long-term entry that spGetAppInstallTime reads, not the regular one.
         */
        fun spPutAppInstallTime(time: Long) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .putLongTermValue(SP_KEY_APP_INSTALL_TIME, time)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spPutAppInstallTime", e)
                }
            }
        }

        /**
         * Returns an empty string, not null, for an unset key, a missing context, a non-String
         * value or a caught exception.
         */
        fun spGetAndroidId(): String? {
            if (AppContextHolder.context() != null) {
                try {
                    val androidId = KeyValueStore.getInstance(AppContextHolder.context()!!, SP_KEY_FILE)
                        .getValue(SP_KEY_ANDROID_ID, "")
                    if (androidId is String) return androidId
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spGetAndroidId", e)
                }
            }
            return ""
        }

        fun spPutAndroidId(androidId: String) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .putValue(SP_KEY_ANDROID_ID, androidId)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spPutAndroidId", e)
                }
            }
        }

        /**
         * Uses the same empty-string fallbacks as spGetAndroidId. The value is kept as one string,
         * so any joining or splitting of several values happens in the caller.
         */
        fun spGetImeis(): String? {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    val imeis = KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .getValue(SP_KEY_IMEI, "")
                    if (imeis is String) return imeis
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spGetImeis", e)
                }
            }
            return ""
        }

        fun spPutImeis(imeis: String) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .putValue(SP_KEY_IMEI, imeis)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spPutImeis", e)
                }
            }
        }

        /**
         * Stores under SP_KEY_MAC_ADDRESS, the key spGetMacAddress reads; a failed write is
         * reported, not thrown.
         */
        fun spPutMacAddress(address: String) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .putValue(SP_KEY_MAC_ADDRESS, address)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spPutMacAddress", e)
                }
            }
        }

        /**
         * Returns "" for an unset key, a missing context, a non-String value or a caught
         * exception.
         */
        fun spGetMacAddress(): String {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    val address = KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .getValue(SP_KEY_MAC_ADDRESS, "")
                    if (address is String) return address
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(TAG,"spGetMacAddress", e)
                }
            }
            return ""
        }

        /**
         * The regular entry is always overwritten, even by an empty string. So after spPutOaid("")
         * following spPutOaid("x"), spGetOaidAsyc returns "" while spGetOaidLongTermAsyc still
         * returns "x".
         */
        fun spPutOaid(oaidValue: String) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    val sharedPreferences =
                        KeyValueStore.getInstance(context, SP_KEY_FILE)
                    sharedPreferences.putValue(SP_KEY_OAID, oaidValue);
                    // Only a non-empty OAID replaces the long-term copy
                    if(!TextUtils.isEmpty(oaidValue))sharedPreferences.putLongTermValue(SP_KEY_OAID, oaidValue);
                } catch (e: Exception) {
                    // Unlike most other setters here, this one logs the error as well as reporting
                    // it.
                    Log.e(TAG, "spPutOaid  e! ",e)
                    CrashManager.fireCatchEvent(TAG,"spPutOaid", e)
                }
            }
        }

        /**
         * Returns the regular OAID entry, or "" if it was never written. Null comes only from a
         * missing context or a failed read or cast.
         */
        fun spGetOaidAsyc(): String? {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    return KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .getValue(SP_KEY_OAID, "") as String?
                } catch (e: Exception) {
                    Log.e(TAG, "spGetOaidAsyc  e! ",e)
                    CrashManager.fireCatchEvent(TAG,"spGetOaidAsyc", e)
                }
            }
            return null
        }
        /**
         * Returns the long-term OAID copy, which only non-empty values reach, with the same
         * fallbacks as spGetOaidAsyc.
         */
        fun spGetOaidLongTermAsyc(): String? {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                try {
                    return KeyValueStore.getInstance(context, SP_KEY_FILE)
                        .getLongTermValue(SP_KEY_OAID, "") as String?
                } catch (e: Exception) {
                    Log.e(TAG, "spGetOaidLongTermAsyc  e! ",e)
                    CrashManager.fireCatchEvent(TAG,"spGetOaidLongTermAsyc", e)
                }
            }
            return null
        }

        /**
         * Follows the true-by-default rule of spGetCanUsePhoneState; there is no try/catch around
         * the read.
         */
        fun spGetCanUseLocation(): Boolean {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                val canUse = KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .getValue(SP_KEY_CAN_USE_LOCATION, true)
                if (canUse is Boolean) return canUse
            }
            return true
        }

        fun spPutCanUseLocation(canReadLocation: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_CAN_USE_LOCATION, canReadLocation)
            }
        }

        /**
         * Returns true for an unset key, a missing context or a non-Boolean value.
         */
        fun spGetCanUseMacAddress(): Boolean {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                val canUse = KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .getValue(SP_KEY_CAN_USE_MAC_ADDRESS, true)
                if (canUse is Boolean) return canUse
            }
            return true
        }

        fun spPutCanUseMacAddress(canUseMacAddress: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_CAN_USE_MAC_ADDRESS, canUseMacAddress)
            }
        }

        /**
         * Returns true for an unset key, a missing context or a non-Boolean value, and does not
         * catch store exceptions.
         */
        fun spGetCanUseNetworkState(): Boolean {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                val canUse = KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .getValue(SP_KEY_CAN_USE_NETWORK_STATE, true)
                if (canUse is Boolean) return canUse
            }
            return true
        }

        fun spPutCanUseNetworkState(useNetworkState: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEY_CAN_USE_NETWORK_STATE, useNetworkState)
            }
        }

        /**
         * Reads the key SP_KEU_CAN_USE_OAID, which spPutCanUseOaid writes; true is the fallback as
         * in the other flag getters.
         */
        fun spGetCanUseOaid(): Boolean {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                val canUse = KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .getValue(SP_KEU_CAN_USE_OAID, true)
                if (canUse is Boolean) return canUse
            }
            return true
        }

        /**
         * Does nothing without a context and lets store failures reach the caller.
         */
        fun spPutCanUseOaid(useOaid: Boolean) {
            val context: Context? = AppContextHolder.context()
            if (context != null) {
                KeyValueStore.getInstance(context, SP_KEY_FILE)
                    .putValue(SP_KEU_CAN_USE_OAID, useOaid)
            }
        }
        const val TIMEOUT_FOR_AD_REQUEST = 10 * 1000L
        /**
         * Evaluates to "Utils" and is passed as the source name to CrashManager and Log.
         */
        val TAG: String = Utils::class.java.simpleName
        /**
         * Every get and put in this class opens this same file through KeyValueStore.getInstance,
         * so each key below must be distinct within it.
         */
        const val SP_KEY_FILE = "poly_sdk_info"
        const val SP_KEY_CONFIG_UPDATE_TIME = "sp_config_update_time"
        const val SP_KEY_LOCATION = "sp_key_location"
        const val SP_KEY_CAN_USE_PHONE_STATE = "sp_key_can_use_phonestate"
        const val SP_KEY_CAN_USE_STORAGE_PERMISSION = "sp_key_can_storage_permission"
        const val SP_KEY_CAN_READ_INSTALL_PACKAGES = "sp_key_can_install_packages"
        const val SP_KEY_INSTALL_PACKAGES = "sp_key_install_packages"
        const val SP_KEY_APP_INSTALL_TIME = "sp_key_app_install_time"
        /**
         * The same key name is used with both the regular and the long-term KeyValueStore
         * accessors.
         */
        const val SP_KEY_OAID = "sp_key_oaid"
        const val SP_KEY_IMEI = "spk_key_imei"
        const val SP_KEY_MAC_ADDRESS = "sp_key_address"
        const val SP_KEY_ANDROID_ID = "sp_key_android_id"

        /**
         * Every can-use flag, these and the earlier ones, reads as true until false is explicitly
         * stored.
         */
        const val SP_KEY_CAN_USE_LOCATION = "sp_key_can_use_location"
        const val SP_KEY_CAN_USE_MAC_ADDRESS = "sp_key_can_use_address"
        const val SP_KEY_CAN_USE_NETWORK_STATE = "sp_key_can_network_state"
        const val SP_KEU_CAN_USE_OAID = "sp_key_can_use_oaid"
    }
}
