package com.poly.base

/**
 * The SDK's name and version, and the name of its database file (prefix followed by suffix).
 */
class DatabaseHolder {

    class Config(name: String, version: String, val prefix: String, val suffix: String) :
        DatabaseConfig(name, version)

    companion object {
        val config = Config("InMeSdk", "1.0.0", "com.quadatro.inme", "_db")

        fun getSdkVersion(): String = config.version
    }
}
