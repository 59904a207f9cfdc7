package com.norvabex.sspsdk.component.webview;

import java.io.Serializable;

/**
 * What the landing page shows: its url and, for app ads, the download it offers.
 */
public final class QyWebViewDataBean implements Serializable {
    private String url;
    private String landingPageUrl;
    private String downloadUrl;
    private String apkName;
    private String tunnelData;
    private String adExtras;
    private boolean showDownloadBar;
    private boolean downloadEnabled;

    /**
     * No download and no download bar.
     */
    public void initDefaults() {
        showDownloadBar = false;
        downloadEnabled = false;
    }

    public void enableDownload() {
        downloadEnabled = true;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getTunnelData() {
        return tunnelData;
    }

    public void setTunnelData(String tunnelData) {
        this.tunnelData = tunnelData;
    }

    public void setAdExtras(String adExtras) {
        this.adExtras = adExtras;
    }

    public boolean isShowDownloadBar() {
        return showDownloadBar;
    }

    public void setShowDownloadBar(boolean showDownloadBar) {
        this.showDownloadBar = showDownloadBar;
    }
}
