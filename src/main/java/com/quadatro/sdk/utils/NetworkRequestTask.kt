package com.quadatro.sdk.utils

import android.os.Handler
import android.os.Looper
import com.poly.base.NetworkConnection
import com.quadatro.core.networks.NetworkRequest

/**
 * Fetches a url off the main thread and hands the body (null on failure) to onPostExecute on the
 * main thread.
 */
abstract class NetworkRequestTask {

    abstract fun onPostExecute(result: String?)

    fun execute(url: String?) {
        Thread {
            val response = NetworkConnection(NetworkRequest(NetworkRequest.RequestType.GET, url ?: "")).execute()
            val result = if (response.hasError()) null else response.getResponseString()
            Handler(Looper.getMainLooper()).post { onPostExecute(result) }
        }.start()
    }
}
