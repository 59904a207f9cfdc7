/*
 * Holds the string constants that name ad event types, plus the keys used for error details, in
 * two nested objects inside an otherwise empty class.
 */
package com.quadatro.ads.core.report

import com.quadatro.utils.json.KeepFieldsAndConstructors

@KeepFieldsAndConstructors
class AdEventHelper {

    /**
     * Each value is a compile-time constant, so it is inlined wherever it is used, and callers
     * must be recompiled to see a changed value.
     */
    object AdEventType {
        const val UNKNOWN = "unknown"
        const val NETWORK_LOAD = "networkLoad"
        const val NETWORK_FILL = "networkFill"
        const val NETWORK_NO_FILL = "networkNoFill"
        const val NETWORK_TIME_OUT = "networkTimeOut"
        const val AD_FILL = "adFill"
        const val NO_AD_FILL = "noAdFill"
        const val IMPRESSION = "impression"
        const val CLICK = "click"
        const val NETWORK_CLICK = "networkClick"
        const val NETWORK_DISPLAY = "networkDisplay"
        const val NETWORK_DISPLAY_FAILED = "networkDisplayFailed"
        const val NETWORK_TRIGGER_DISPLAY = "networkTriggerDisplay"
        const val NETWORK_IOC = "networkIoc"
        const val NETWORK_IOC_FAILED = "networkIocFailed"
    }

    object ErrorFields {
        const val ERROR = "error"
        const val CODE = "code"
        const val MESSAGE = "message"
    }
}
