/*
 * Builder that collects the context, appId, privacy controller and debug flag; build wraps the
 * builder itself. The configuration's properties read through to the builder on every access, so
 * changes made to the builder after build are still visible.
 */
package com.quadatro.sdk

import android.content.Context

class InMeSdkConfiguration(private val builder: Builder) {

    class Builder(val context: Context) {

        /**
         * lateinit: reading appId before appId() is called throws, which InitSdkCoroutine guards
         * against with runCatching.
         */
        lateinit var appId: String
            private set
        var userPrivateController: UserPrivateController? = null
            private set
        var isDebug = false
            private set

        fun appId(appId: String) = apply {
            this.appId = appId
        }

        fun userPrivateController(controller: UserPrivateController) = apply {
            userPrivateController = controller
        }

        fun debug(isDebug: Boolean) = apply {
            this.isDebug = isDebug
        }

        fun build(): InMeSdkConfiguration {
            return InMeSdkConfiguration(this)
        }
    }

    /**
     * Although typed nullable, this getter throws rather than returning null when appId was never
     * set.
     */
    val appId: String? get() = builder.appId
    val context: Context? get() = builder.context
    val isDebug: Boolean get() = builder.isDebug
    val controller: UserPrivateController? get() = builder.userPrivateController
}
