/*
 * Holds the result of one network call: the raw body bytes, an optional error and the response
 * headers. Bytes are copied on the way in and out, so callers never share the internal array.
 * hasError checks only whether an error was set and ignores the body.
 */
package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.core.networks.NetworkError
import java.io.UnsupportedEncodingException

class NetworkResponse {
    private var responseText: String? = null
    private var responseBytes: ByteArray? = null
    var error: NetworkError? = null
    var headers: Map<String, List<String>>? = null

    private val tag : String = NetworkResponse::class.java.simpleName

    fun getResponseString() : String {
        // Returns "" when no bytes were set or the body is empty; responseText is updated only
        // when bytes exist.
        var text = ""
        if (this.responseBytes != null) {
            if (this.responseBytes!!.isNotEmpty()) {
                try {
                    text = String(this.responseBytes!!, Charsets.UTF_8)
                } catch (ex: UnsupportedEncodingException) {
                    CrashManager.fireCatchEvent(tag, "getResponse", ex)
                }
            }
            this.responseText = text
        }
        return text
    }

    fun getResponseBytes() : ByteArray {
        return if (this.responseBytes != null && this.responseBytes!!.isNotEmpty()) {
            val value = ByteArray(this.responseBytes!!.size)
            System.arraycopy(this.responseBytes!!, 0, value, 0, this.responseBytes!!.size)
            value
        } else {
            ByteArray(0)
        }
    }

    fun hasError(): Boolean {
        return this.error != null
    }

    fun setResponseBytes(responseBytes: ByteArray) {
        // An empty input is stored as a zero-length array rather than null, so getResponseString
        // then returns "" and also stores it in responseText.
        if (responseBytes.isEmpty()) {
            this.responseBytes = ByteArray(0)
        } else {
            this.responseBytes = ByteArray(responseBytes.size)
            System.arraycopy(responseBytes, 0, this.responseBytes!!, 0, responseBytes.size)
        }
    }
}
