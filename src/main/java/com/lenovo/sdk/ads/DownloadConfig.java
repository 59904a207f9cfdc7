/*
 * Holds fixed download and storage settings behind read-only getters with no setters. They cover
 * 30000 ms socket and connect timeouts, three retries, two threads, the GET method, the database
 * name and version, and a cache size of five.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.inf.db.DownloadDatabase;

public class DownloadConfig {
    private int socketTimeout = 30000;
    private int connectTimeout = 30000;
    private int maxRetries = 3;
    private int maxThreads = 2;
    private DownloadDatabase database;
    private String databaseName = "lx_sdk_data.db";
    private int dbVersion = 2;
    private int maxCacheSize = 5;

    public DownloadConfig() {
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public DownloadDatabase getDatabase() {
        return database;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    /**
     * Declared in the middle of the class but final, so getMethod always returns GET.
     */
    private final String httpMethod = "GET";

    public String getMethod() {
        return httpMethod;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }


    public int getMaxCacheSize() {
        return maxCacheSize;
    }
}
