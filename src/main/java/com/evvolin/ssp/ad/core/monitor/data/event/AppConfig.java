package com.evvolin.ssp.ad.core.monitor.data.event;

/**
 * The app id the event queue is kept for. The first id given is the one kept.
 */
public class AppConfig {
    private static AppConfig instance;
    private final String appId;

    private AppConfig(String appId) {
        this.appId = appId;
    }

    public static synchronized AppConfig getInstance(String appId) {
        if (instance == null) {
            instance = new AppConfig(appId);
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }
}
