package com.quadatro.ads

/**
 * Modes in which a clicked ad is opened.
 */
object AdOpenMode {

    /**
     * Opens a mini program.
     */
    const val MODE_MINI_PROGRAM = "MINI_PROGRAM"

    /**
     * Opens a deeplink.
     */
    const val MODE_DEEPLINK= "DEEPLINK"
    /**
     * Starts a download.
     */
    const val MODE_DOWNLOAD= "DOWNLOAD"
    /**
     * Opens an external target.
     */
    const val MODE_EXTERNAL= "EXTERNAL"
}
