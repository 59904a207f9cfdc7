package com.poly.base

/**
 * What every reported event carries for its retries: when it was last sent, how many tries are
 * left and how long to wait between them, and when it was made.
 */
open class AdEvent(
    var lastAttemptedTime: Long,
    var retryCount: Int,
    var retryInterval: Long,
    var createdTime: Long
)
