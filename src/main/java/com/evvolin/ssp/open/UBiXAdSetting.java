package com.evvolin.ssp.open;

/**
 * Settings the host app gives the SDK at init.
 */
public class UBiXAdSetting {
    private final String publisherId;
    private final UBiXAdPrivacyManager privacyManager;

    public UBiXAdSetting(String publisherId, UBiXAdPrivacyManager privacyManager) {
        this.publisherId = publisherId;
        this.privacyManager = privacyManager;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public UBiXAdPrivacyManager getPrivacyManager() {
        return privacyManager;
    }
}
