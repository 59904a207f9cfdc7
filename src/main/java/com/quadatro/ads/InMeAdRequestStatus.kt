package com.quadatro.ads

/**
 * Each case carries a fixed user-facing message; the objects are singletons, so compare them by
 * identity or with when.
 */
sealed class InMeAdRequestStatus(val message: String) {
    /**
     * Using this error code informs your user you cannot load ad as Android OS is not supported.
     */
    object OSNotSupported : InMeAdRequestStatus(
        message = "SDK failed to initialize because the minimum supported Android version is 21"
    )
    /**
     * Using this error code informs your user you cannot load ad as Config Fetch is failed.
     */
    object ConfigFetchFailed : InMeAdRequestStatus(
        message = "SDK failed to initialize because config fetch failed"
    )
    /**
     * Using this error code informs your user you cannot load ad as problem in internet connectivity.
     */
    object ServerUnreachable : InMeAdRequestStatus(
        message = "SDK failed to initialize because no internet connection is available"
    )
    /**
     * Using this error code informs your user you cannot load ad as SDK failed to load in some unexpected event.
     */
    object UnKnownError : InMeAdRequestStatus(
        message = "SDK could not be initialized; an unexpected error was encountered."
    )

    /**
     * Server didn’t return ad for current request .
     */
    object NoFill : InMeAdRequestStatus(
        message = "Server did not return an ad"
    )

    /**
     * The Ad Request timed out for a response.
     */
    object FetchTimeout : InMeAdRequestStatus(
        message = "The Ad Request timed out for a response.Please try again after a few minutes."
    )
    /**
     * SDK failed due to some internal error.
     */
    object InternalError : InMeAdRequestStatus(
        message = "SDK failed due to an internal error."
    )
    /**
     * Ad response is invalid.
     */
    object InvalidResponseError : InMeAdRequestStatus(
        message = "Ad response is invalid ,please check adUnit id valid."
    )
    /**
     * Failed to get an ad because timed out.
     */
    object AuctionTimeOut : InMeAdRequestStatus(
        message = "Failed to get an ad because timed out"
    )
    /**
     * No ads to show at the moment.
     */
    object AuctionNoFill : InMeAdRequestStatus(
        message = "No ads to show .Please try again later."
    )
    /**
     * Raised when an invalid banner ad size is used.
     */
    object InvalidAdSize : InMeAdRequestStatus(
        message = "Banner ad size is invalid"
    )

    /**
     * Adapter-level failures; NoFill and AdapterError fall back to their default message when
     * customMessage is null.
     */
    sealed class AdapterAdRequestStatus(message: String) : InMeAdRequestStatus(message) {
        /**
         * Distinct from the top-level NoFill object; a when over the parent type must match both.
         */
        class NoFill(customMessage: String? = null) : AdapterAdRequestStatus(
            message = customMessage ?: "Adapter did not return an ad"
        )
        class AdapterError(customMessage: String? = null) : AdapterAdRequestStatus(
            message = customMessage ?: "Adapter load failed due to an unknown reason."
        )
        /**
         * Unlike NoFill and AdapterError, this case has no custom message.
         */
        object LineItemTimeOut : AdapterAdRequestStatus(
            message = "The network adapter timed out"
        )
        /**
         * An adapter was requested but either it is not included in the build
         * or the configuration is invalid.
         */
        class AdapterNotFound(adapterName: String = "") : InMeAdRequestStatus(
            message = "The " + adapterName+ " adapter requested is either not included or the configuration is invalid"
        )

        /**
         * Raised when an adapter fails to initialize because of the given key status.
         */
        class AdapterInitializationFailed(keyname: String, keynamestatus: KEYNAMESTATUS) : AdapterAdRequestStatus(
            message = "Adapter failed to initialize due to " + keynamestatus.value.replace("<key_name>", keyname, true)
        )

        /**
         * Raised when an adapter gets invalid adconfig values.
         */
        class InvalidAdapterConfig(keyname: String, keynamestatus: KEYNAMESTATUS) : AdapterAdRequestStatus(
            message = "Adapter Configuration is not valid due to " + keynamestatus.value.replace("<key_name>", keyname, true)
        )

        /**
         * Templates whose "<key_name>" placeholder is replaced case-insensitively by the key name;
         * CUSTOM_MESSAGE yields the key name text alone, e.g. INVALID_KEY with "appId" gives
         * "Invalid appId".
         */
        enum class KEYNAMESTATUS(val value: String) {
            /**
             * The placeholder must stay spelled as "<key_name>" or the key name is never
             * substituted.
             */
            INVALID_KEY("Invalid <key_name>"),
            INVALID_KEY_FORMAT("Invalid <key_name> format"),
            CUSTOM_MESSAGE("<key_name>"),
        }
    }
}
