package com.poly.base

/**
 * The SDK database as the Java stores (EventCacheManager) open it: one connection per use, closed
 * again with close().
 */
class DatabaseManager private constructor() : DatabaseStore() {

    override fun getDatabaseName(): String = DatabaseHolder.config.prefix + DatabaseHolder.config.suffix

    override fun createInstance(): DatabaseStore = this

    fun count(tableName: String): Long =
        query(tableName, null, null, null, null, null, null, null).size.toLong()

    fun close() = release()

    companion object {
        @JvmStatic
        fun getInstance(): DatabaseManager = DatabaseManager().also { it.acquire() }
    }
}
