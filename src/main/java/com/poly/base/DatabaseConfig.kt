package com.poly.base

// Holds a name together with its version
open class DatabaseConfig(val name: String, val version: String) {

    /**
     * Strings are immutable, so this hands back the same value as version.
     */
    fun getVersionCopy(): String {
        return version
    }
}
