package com.poly.base

import java.net.URLEncoder

object UrlParamsUtil {

    /**
     * Drops the entries with a blank name from a mutable map, so that they are not sent.
     */
    fun normalizeParams(params: Map<String, String>?) {
        (params as? MutableMap<String, String>)?.keys?.removeAll { it.isBlank() }
    }

    /**
     * Joins the entries as a URL-encoded form, name=value pairs joined by '&', after [prefix].
     */
    fun toQueryString(params: Map<String, String>, prefix: String): String =
        params.entries.joinToString("&", prefix) {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
}
