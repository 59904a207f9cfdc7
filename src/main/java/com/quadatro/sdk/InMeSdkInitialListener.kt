/*
 * Callbacks that deliver the SDK's initialization completion message or its failure error.
 */
package com.quadatro.sdk

interface InMeSdkInitialListener {

    abstract fun onInitComplete(msg: String?)

    abstract fun onInitFailure(error: Error?)
}
