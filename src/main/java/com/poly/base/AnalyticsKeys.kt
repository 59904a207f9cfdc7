/*
 * Groups the string constants used as analytics action names and error field keys, nested so they
 * read as AnalyticsKeys.ActionNames.LOAD_AD and similar.
 */
package com.poly.base

class AnalyticsKeys {
  object ActionNames {
      const val SDK_INIT = "sdkInit"
      const val FETCH_CONFIGS = "fetchConfigs"
      const val LOAD_AD = "loadAd"
      const val SHOW_AD = "showAd"
      const val ADN_INIT_SUCCESS = "adnInitSuccess"
      const val ADN_INIT_FAIL = "adnInitFail"
      /**
       * Repeat-init results are logged under names separate from the first init.
       */
      const val ADN_REPEAT_INIT_SUCCESS = "adnRepeatInitSuccess"
      const val ADN_REPEAT_INIT_FAIL = "adnRepeatInitFail"
  }

  object ErrorKeys {
    const val ERROR: String = "error"
    const val CODE: String = "code"
    const val MESSAGE: String = "message"
    const val NETWORK_LATENCY: String = "networkLatency"
  }
}
