/*
 * Holds the nullable values passed in to start the SDK; every field starts unset.
 */
package com.quadatro.configs.bean

import android.content.Context

class InitSdkBean {
    var initId: String? = null
    var context: Context? = null
    var channelName: String? = null
    var secretKey: String? = null
}
