/*
 * Holds the SDK's settings as plain fields with defaults. The permission switches start true, the
 * debug and multi-process flags start false, the strings start empty and privacyMode starts at 0.
 * Most getters and setters map one to one, but some getter names differ from their fields:
 * getReportSetting returns safeMode and getModeFlag returns multiProcess.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXComplianceController;

public class SdkConfig {

    private LXComplianceController complianceController;
    private boolean allowed = true;
    private boolean debugLogEnabled = false;
    private boolean debugEnabled = false;
    private boolean advertisingIdAllowed = true;
    private boolean deviceInfoAllowed = true;
    private boolean personalizedAllowed = true;
    private boolean locationAllowed = true;
    private String customData = "";
    private String appId = "";
    private boolean safeMode = true;
    private boolean multiProcess = false;
    private boolean foreignMode = false;
    private int privacyMode = 0;

    /**
     * This is one-way: no method here sets advertisingIdAllowed back to true.
     */
    public void disableAdvertisingId() {
        this.advertisingIdAllowed = false;
    }

    /**
     * Also one-way; nothing here sets deviceInfoAllowed back to true.
     */
    public void disableDeviceInfo() {
        this.deviceInfoAllowed = false;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setLocationAllowed(boolean locationAllowed) {
        this.locationAllowed = locationAllowed;
    }

    public void setCustomData(String customData) {
        // The value is stored as given, so a null argument replaces the empty-string default.
        this.customData = customData;
    }

    public void setDebugLogEnabled(boolean debugLogEnabled) {
        this.debugLogEnabled = debugLogEnabled;
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public boolean isDeviceInfoAllowed() {
        return this.advertisingIdAllowed;
    }

    public boolean isPersonalizedAllowed() {
        return this.personalizedAllowed;
    }

    public boolean isLocationAllowed() {
        return this.locationAllowed;
    }

    public boolean isDebugLogEnabled() {
        return this.debugLogEnabled;
    }

    public String getCustomData() {
        return this.customData;
    }

    public void setComplianceController(LXComplianceController complianceController) {
        this.complianceController = complianceController;
    }

    public LXComplianceController getComplianceController() {
        return this.complianceController;
    }

    public void enableDebugLog() {
        // This sets debugEnabled, which isDebugEnabled reads; it does not change what
        // isDebugLogEnabled returns.
        this.debugEnabled = true;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Safe mode keeps the SDK's own crashes from taking the app down; it is on unless turned off.
     */
    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }

    public boolean getReportSetting() {
        // Returns the flag that setSafeMode sets, true by default.
        return this.safeMode;
    }

    public void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    public boolean getModeFlag() {
        // Returns the flag that setMultiProcess sets, false by default.
        return this.multiProcess;
    }

    /**
     * 1 turns foreign mode on, 2 turns it off, 0 (the default) leaves it.
     */
    public int getPrivacyMode() {
        return this.privacyMode;
    }

    public void setForeignMode(boolean foreignMode) {
        this.foreignMode = foreignMode;
    }
}
