package com.quadatro.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.poly.base.AppContextHolder

/**
 * The device's connection as the SDK reports it: "wifi", "mobile" or "none" (codes 1, 2 and 0).
 */
object NetworkUtils {

    fun isNetworkAvailable(context: Context?): Boolean = getNetworkStateInt(context) != 0

    fun getNetworkState(): String = when (getNetworkStateInt()) {
        1 -> "wifi"
        2 -> "mobile"
        else -> "none"
    }

    fun getNetworkStateInt(context: Context? = AppContextHolder.context()): Int {
        if (context == null) return 0
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return 0
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> 1
            else -> 0
        }
    }
}
