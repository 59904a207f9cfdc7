package com.poly.base

/**
 * The one config manager of the process: fetches the placement configs from the mediation server.
 */
internal class ConfigManager private constructor() : AbstractConfigManager() {

    override val managerName: String = "ConfigManager"

    companion object {
        private val instance = ConfigManager()

        fun getInstance(): ConfigManager = instance
    }
}
