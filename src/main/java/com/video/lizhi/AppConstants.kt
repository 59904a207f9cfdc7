package com.video.lizhi

/**
 * Declares no members and no constructor parameters.
 */
class AppConstants
