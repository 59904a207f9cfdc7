/*
 * Wraps the outcome of a failed network call as an error code plus an optional message, and maps
 * raw status integers onto that code set. fromCode checks the 4xx and 2xx ranges first. It then
 * compares the value with each enum entry's errorCode and falls back to UNKNOWN_ERROR when nothing
 * matches. An instance is built from a code already chosen and exposes it read-only through
 * errorCode2 and getErrorMessage.
 */
package com.quadatro.core.networks

/**
 * Network Errors
 */



class NetworkError(
    mErrorCode: ErrorCodes,
    mErrorMessage: String?
) {
    companion object {
        const val UNKNOWN_LABEL = "UNKNOWN_ERROR"
        const val NETWORK_IO_LABEL = "NETWORK_IO_ERROR"
        const val OUT_OF_MEMORY_LABEL = "OUT_OF_MEMORY_ERROR"
        const val GATEWAY_TIMEOUT_LABEL = "HTTP_GATEWAY_TIMEOUT"


        /**
         * Gets an error code based on HTTP status code.
         */
        fun fromCode(responseCode: Int): ErrorCodes {
            // The range checks come first, so any status from 400 to 499, such as 404, becomes
            // BAD_REQUEST before the later branches are tried.
            return if (responseCode >= 400 && responseCode < 500) {
                ErrorCodes.BAD_REQUEST
            } else if (responseCode > 200 && responseCode < 300) {
                ErrorCodes.GENERIC_HTTP_2XX
            } else if (responseCode == ErrorCodes.NETWORK_UNAVAILABLE_ERROR.errorCode) {
                ErrorCodes.NETWORK_UNAVAILABLE_ERROR
            } else if (responseCode == ErrorCodes.NETWORK_IO_ERROR.errorCode) {
                ErrorCodes.NETWORK_IO_ERROR
            } else if (responseCode == ErrorCodes.OUT_OF_MEMORY_ERROR.errorCode) {
                ErrorCodes.OUT_OF_MEMORY_ERROR
            } else if (responseCode == ErrorCodes.RESPONSE_EXCEEDS_SPECIFIED_SIZE_LIMIT.errorCode) {
                ErrorCodes.RESPONSE_EXCEEDS_SPECIFIED_SIZE_LIMIT
            } else if (responseCode == ErrorCodes.GZIP_DECOMPRESSION_FAILED.errorCode) {
                ErrorCodes.GZIP_DECOMPRESSION_FAILED
            } else if (responseCode == ErrorCodes.BAD_REQUEST.errorCode) {
                ErrorCodes.BAD_REQUEST
            } else if (responseCode == ErrorCodes.GENERIC_HTTP_2XX.errorCode) {
                ErrorCodes.GENERIC_HTTP_2XX
            } else if (responseCode == ErrorCodes.CONTEXT_UNAVAILABLE.errorCode) {
                ErrorCodes.CONTEXT_UNAVAILABLE
            } else if (responseCode == ErrorCodes.HTTP_NOT_MODIFIED.errorCode) {
                ErrorCodes.HTTP_NOT_MODIFIED
            } else if (responseCode == ErrorCodes.HTTP_SEE_OTHER.errorCode) {
                ErrorCodes.HTTP_SEE_OTHER
            } else if (responseCode == ErrorCodes.HTTP_MOVED_TEMP.errorCode) {
                ErrorCodes.HTTP_MOVED_TEMP
            } else if (responseCode == ErrorCodes.HTTP_INTERNAL_SERVER_ERROR.errorCode) {
                ErrorCodes.HTTP_INTERNAL_SERVER_ERROR
            } else if (responseCode == ErrorCodes.HTTP_NOT_IMPLEMENTED.errorCode) {
                ErrorCodes.HTTP_NOT_IMPLEMENTED
            } else if (responseCode == ErrorCodes.HTTP_BAD_GATEWAY.errorCode) {
                ErrorCodes.HTTP_BAD_GATEWAY
            } else if (responseCode == ErrorCodes.HTTP_SERVER_NOT_AVAILABLE.errorCode) {
                ErrorCodes.HTTP_SERVER_NOT_AVAILABLE
            } else if (responseCode == ErrorCodes.HTTP_GATEWAY_TIMEOUT.errorCode) {
                ErrorCodes.HTTP_GATEWAY_TIMEOUT
            } else if (responseCode == ErrorCodes.HTTP_VERSION_NOT_SUPPORTED.errorCode) {
                ErrorCodes.HTTP_VERSION_NOT_SUPPORTED
            } else {
                // Any value not listed, such as 301 or 599, lands here.
                ErrorCodes.UNKNOWN_ERROR
            }
        }
    }

    /**
     * Both values are fixed at construction and can only be read afterwards.
     */
    private val errorCode: ErrorCodes = mErrorCode
    private val errorMessage: String? = mErrorMessage

    val errorCode2: ErrorCodes
        get() = errorCode

    fun getErrorMessage(): String? {
        return errorMessage
    }

    /**
     * The response status code of an failed call
     */
    enum class ErrorCodes constructor(val errorCode: Int) {
        /**
         * The entries from 0 down to -8 fall outside the 2xx and 4xx ranges, so fromCode can reach
         * them only through exact matches.
         */
        NETWORK_UNAVAILABLE_ERROR(0),
        UNKNOWN_ERROR(-1),
        NETWORK_IO_ERROR(-2),
        OUT_OF_MEMORY_ERROR(-3),
        RESPONSE_EXCEEDS_SPECIFIED_SIZE_LIMIT(-4),
        GZIP_DECOMPRESSION_FAILED(-5),
        BAD_REQUEST(-6),
        GENERIC_HTTP_2XX(-7),
        CONTEXT_UNAVAILABLE(-8),

        /**
         * These carry real HTTP statuses, and fromCode returns a 3xx or 5xx code only when it
         * appears here exactly.
         */
        HTTP_NOT_MODIFIED(304),
        HTTP_SEE_OTHER(303),
        HTTP_MOVED_TEMP(302),
        HTTP_INTERNAL_SERVER_ERROR(500),
        HTTP_NOT_IMPLEMENTED(501),
        HTTP_BAD_GATEWAY(502),
        HTTP_SERVER_NOT_AVAILABLE(503),
        HTTP_GATEWAY_TIMEOUT(504),
        HTTP_VERSION_NOT_SUPPORTED(505);
    }
}
