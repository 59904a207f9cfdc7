/*
 * Holds the state of one APK download: URL, key, file name, size and progress, the ad tracking
 * payload, and download-type codes. It is built through its Builder, whose setTunnelData also
 * pulls the download-type and deep-link fields out of the tracking JSON. ApkDownloadStore reads
 * the getters to write rows and rebuilds configs from rows through the Builder. ApkDownloader and
 * the handlers change status, size, file name and realDt through the package-private setters as a
 * download moves on. The file name and download key are derived on first read when unset.
 */
package com.norvabex.sspsdk.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用下载信息
 */
public final class ApkDownloadConfig {
    /**
     * Values used in this package: 0 makes ApkDownloader start a new download, 1 downloading, 2
     * paused, 5 completed, and 6 is set on failure.
     */
    private int status = 0; // 文件状态
    /**
     * The Builder does not carry this field, so a config rebuilt from the store starts at 0.
     */
    private long downloadedBytes; // 文件下载长度
    private long fileSize; // 文件大小
    private long createTime; // 创建时间
    private String fileName; // 文件名称
    private String downloadUrl; // 文件下载地址
    private String downloadKey; // 下载key
    private String tunnelData; // app 广告上报数据
    private String appName; //app名称
    private String appIcon; //app 图标
    private    String apkName; //app 包名
    /**
     * Set from the tunnel JSON's downloadToolType through the Builder.
     */
    private      int dtt =0;
    /**
     * Starts from the Builder's dtt, which is column k when read from the store. setRealDt
     * overwrites it when a handler accepts the config.
     */
    private      int realDt =0;
    /**
     * Set from the tunnel JSON's firstDownloadType.
     */
    private      int firstDt =0;

    private String downloadDeepLink;
    private String downloadPackageName;

    /**
     * 构造方法
     */
    private ApkDownloadConfig(Builder builder) {
        // Builder fields map crosswise: builder.appIconUrl becomes appIcon, builder.appIcon
        // becomes apkName, builder.downloadToolType becomes dtt and builder.dtt becomes realDt.
        // For example, ApkDownloadStore passes column h to setAppIcon, and it lands in apkName,
        // which is the value insertConfig wrote there.
        this.status = builder.status;
        this.fileSize = builder.fileSize;
        this.createTime = builder.createTime;
        this.fileName = builder.fileName;
        this.downloadUrl = builder.downloadUrl;
        this.downloadKey = builder.downloadKey;
        this.tunnelData = builder.tunnelData;
        this.appName=builder.appName;
        this.appIcon=builder.appIconUrl;
        this.apkName=builder.appIcon;
        this.dtt=builder.downloadToolType;
        this.realDt=builder.dtt;
        this.firstDt= builder.firstDownloadType;
        this.downloadDeepLink= builder.downloadDeepLink;
        this.downloadPackageName= builder.downloadPackageName;
    }

    public final int getFirstDt() {
        return firstDt;
    }

    public final String getDownloadDeepLink() {
        return downloadDeepLink;
    }

    public final String getDownloadPackageName() {
        return downloadPackageName;
    }

    final void setStatus(int status) {
        this.status = status;
    }

    final long getDownloadedBytes() {
        return downloadedBytes;
    }

    final String getFileName() {
        // With no name set, the name is the MD5 of downloadUrl concatenated with apkName, plus
        // ".apk". It is cached, so later URL or package-name changes do not alter it. A null part
        // concatenates as the text "null".
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        fileName = CryptoUtils.md5(downloadUrl+apkName)+".apk";
        return fileName;
    }

    public static final class Builder {
        private int status;
        private long fileSize;
        private long createTime;
        private String fileName;
        private String downloadUrl;
        private String downloadKey;
        private String tunnelData;
        private String appName;
        private String appIconUrl;
        private String appIcon;
        /**
         * Filled by setTunnelData from the JSON, not by a setter of its own.
         */
        private     int downloadToolType =0;
        private     int dtt =0;
        private     int firstDownloadType =0;
        private     String downloadDeepLink;
        private     String downloadPackageName;

        public final ApkDownloadConfig build() {
            return new ApkDownloadConfig(this);
        }

        final Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        final Builder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        final Builder setFileName(@NonNull String fileName) {
            this.fileName = fileName;
            return this;
        }

        public final Builder setDownloadUrl(@NonNull String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public final Builder setAppIcon(@NonNull String appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public final Builder setTunnelData(@NonNull String tunnelData) {
            this.tunnelData = tunnelData;
            try {
                // A missing key yields 0 or an empty string from optInt/optString. Text that is
                // not a JSON object keeps the earlier values; the stack trace is printed and
                // tunnelData is still stored.
                JSONObject jsonObject=new JSONObject(tunnelData);
                downloadToolType=jsonObject.optInt("downloadToolType");
                firstDownloadType=jsonObject.optInt("firstDownloadType");
                downloadPackageName=jsonObject.optString("downloadPackageName");
                downloadDeepLink=jsonObject.optString("downloadDeepLink");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public final Builder setAppName(@NonNull String appName) {
            this.appName = appName;
            return this;
        }

        public final Builder setAppIconUrl(@NonNull String appIconUrl) {
            this.appIconUrl = appIconUrl;
            return this;
        }

        final Builder setDownloadKey(@NonNull String downloadKey) {
            this.downloadKey = downloadKey;
            return this;
        }

        public final Builder setDtt(@NonNull int dtt) {
            this.dtt = dtt;
            return this;
        }
    }

    final String buildDownloadConfig() {
        // Debug text only, which ApkDownloadStore builds and discards. fileName and downloadKey
        // print as stored, before any lazy derivation, and the deep-link and package-name fields
        // are left out.
        return "ApkDownloadConfig{" +
                "status=" + status +
                ", downloadLength=" + downloadedBytes +
                ", fileSize=" + fileSize +
                ", createTime=" + createTime +
                ", fileName='" + fileName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadKey='" + downloadKey + '\'' +
                ", tunnelData='" + tunnelData + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", apkName='" + apkName + '\'' +
                ", dtt="+dtt+
                ", realDt="+realDt+
                ", firstDt="+firstDt+
                '}';
    }
    public final int getStatus() {
        return status;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getDownloadKey() {
        // Falls back to apkName, or to getFileName when apkName is empty, and caches the choice.
        // For example, a config with no key and apkName set gets apkName as its key, which
        // findByKey then matches against either stored column.
        if (TextUtils.isEmpty(downloadKey)) {
            downloadKey = TextUtils.isEmpty(apkName) ? getFileName() : apkName;
        }
        return downloadKey;
    }

    public final String getApkName() {
        return apkName;
    }

    public final String getTunnelData() {
        return tunnelData;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final int getDownloadPercent() {
        // Returns 0 while the size is unknown, which avoids division by zero. Otherwise the
        // integer percent is truncated: 512 of 2048 bytes gives 25.
        if (fileSize == 0) return 0;
        return (int) (downloadedBytes * 100 / fileSize);
    }

    public final int getDtt() {
        return dtt;
    }

    public final int getRealDt() {
        return realDt;
    }

    final long getFileSize() {
        return fileSize;
    }

    final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setApkName(String apkName) {
        this.apkName = apkName;
    }

    final void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    final void setRealDt(int realDt) {
        this.realDt = realDt;
    }
}
