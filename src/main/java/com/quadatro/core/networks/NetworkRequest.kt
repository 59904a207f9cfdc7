package com.quadatro.core.networks

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger
import com.poly.base.UrlParamsUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * Network Request corresponding to the request to be made to an external server
 */
open class NetworkRequest
/*****
 *
 * @param mRequestType      GET / POST
 * @param mUrl              URL
 * @param mReqParamsMap     Input parameters as String : param1=value1&param2=value2
 * @param mReqParamsJson    POST body params in Json Object
 * @param mContentType      Content Type of the request (APPLICATION_JSON / URL_ENCODED)
 * @param mReadTimeOut      Server stall time out
 * @param mConnectionTimeOut Time taken for connecting to the server
 */
constructor(
    mRequestType: RequestType,
    mUrl: String,
    /**
     * @param mReqParamsMap     Input parameters as String : param1=value1&param2=value2
     */
    mReqParamsMap: Map<String, String> ?= null,
    /**
     * @param mReqParamsJson    POST body params in Json Object
     */
    mReqParamsJson: JSONObject ?= null,
    /**
     * @param mContentType      Content Type of the request (APPLICATION_JSON / URL_ENCODED)
     */
    mContentType: String = ContentType.APPLICATION_JSON.value,
    /**
     * @param mReadTimeOut      Server stall time out
     */
    mReadTimeOut: Int = 60000,
    /**
     * @param mConnectionTimeOut Time taken for connecting to the server
     */
    mConnectionTimeOut: Int = 60000,
    mRedirect: Boolean = false,
    headers: Map<String, String> ?= null,
    mRetryCount: Int = 0,
    mRetryInterval: Long = 0


) {
    /**
     * @return GET / POST
     */
    var requestType: RequestType = mRequestType

    /**
     * @return url
     */
    var url: String = mUrl

    var params: Map<String, String>? = mReqParamsMap

    /**
     * @return POST body params in Json Object
     */
    var jsonBody: JSONObject? = mReqParamsJson

    /**
     * @return Content Type of the request (APPLICATION_JSON / URL_ENCODED)
     */
    var contentType: String = mContentType

    /**
     * @return Server stall time out
     */
    var readTimeout: Int = mReadTimeOut

    var connectionTimeout: Int = mConnectionTimeOut

    var redirect = mRedirect

    var retryCount = mRetryCount

    var retryInterval: Long = mRetryInterval

    val headers: Map<String, String>? = headers

    private fun buildQueryString(): String? {
        UrlParamsUtil.normalizeParams(params)
        val queryParams = params
        return if (queryParams == null) null else UrlParamsUtil.toQueryString(queryParams, "")
    }

    fun getPostBody(): String? {
        var postData: String? = null
        if (contentType == ContentType.URL_ENCODED.value) {
            postData = buildQueryString()
        } else if (contentType == ContentType.APPLICATION_JSON.value) {
            try {
                postData = jsonBody?.toString()
            } catch (e: JSONException) {
                Logger.log(
                    3,
                    TAG,
                    "Invalid format of postBody received. Hence no payload will be sent"
                )
                CrashManager.fireCatchEvent(
                    TAG,
                    "getHttpPostParams",
                    e,
                    JSONObject()
                        .put("msg", "Invalid format of postBody received. Hence no payload will be sent")
                        .toString()
                )
            }
        }
        return postData
    }

    /**
     * Builds the full url with the query string if any
     */
    fun getFullUrl(): String {
        var fullUrl = url
        val queryString = buildQueryString()
        if (!(queryString == null || queryString.trim().isEmpty())) {
            if (!fullUrl.contains("?")) {
                fullUrl += "?"
            }
            if (!fullUrl.endsWith("&") && !fullUrl.endsWith("?")) {
                fullUrl += "&"
            }
            fullUrl += queryString
        }
        return fullUrl
    }

    enum class RequestType() {
        POST,
        GET;
    }

    enum class ContentType(val value: String) {
        URL_ENCODED("application/x-www-form-urlencoded"),
        APPLICATION_JSON("application/json");
    }

    companion object {
        private val TAG: String = NetworkRequest::class.java.simpleName
    }
}
