/*
 * Holds the state of one download: its source URL, save path and file name, display text and icon,
 * tracker strings, retry and expiry settings, file sizes, a state code, an ETag, a notification
 * builder and a listener. Nearly every member is a plain getter or setter with no checks, so
 * callers own any validation. Identity rests only on downloadUrl, because equals and hashCode
 * ignore every other field, so two items for the same URL count as one in hash sets and maps. The
 * package name is the one derived value, read lazily from the archive at savePath.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.download.callback.AppDownloadListener;

public final class DownloadItem {
    private Bitmap bitmap;

    /**
     * Starts as an empty string so equals and hashCode work before setDownloadUrl is called. This
     * also means all items whose URL was never set are equal to each other.
     */
    private String downloadUrl = "";
    private String description;
    private String savePath;
    private String downloadedTracker;
    private String title;
    private String iconUrl;
    private String fileName;
    private String clickTracker;
    private String installedTracker;
    private String openTracker;
    /**
     * Starts at 2. setRetryCount applies no bounds, so any int, including zero or a negative, is
     * stored as given.
     */
    private int retryCount = 2;
    private String referrer;
    /**
     * The product is computed in int arithmetic as 86,400,000, which is one day in milliseconds.
     * It stays well below Integer.MAX_VALUE, so nothing overflows before the value is widened to
     * long.
     */
    private long expirationTime = 24 * 60 * 60 * 1000;
    private String sourceTag;
    private String packageName;


    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also rejects a null argument. A null URL makes equals return false
        // even when an item is compared with itself.
        if (downloadUrl == null || !(obj instanceof DownloadItem)) {
            return false;
        }
        // contentEquals compares characters, so two separate String objects holding the same URL
        // text still match.
        return downloadUrl.contentEquals(((DownloadItem) obj).downloadUrl);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal URLs give equal hashes, and a null URL hashes to 0.
        return downloadUrl == null ? 0 : downloadUrl.hashCode();
    }

    private NotificationCompat.Builder notificationBuilder;
    /**
     * The sizes, state, ETag, builder and listener below are only stored, returned and printed by
     * this class, and only their setters change them.
     */
    private long localFileSize;
    private long currentFileSize;
    private int currentState;
    private String eTag;
    private AppDownloadListener listener;

    @Override
    public final String toString() {
        // The title, iconUrl, referrer, sourceTag, retryCount, icon and listener are left out of
        // the output. fileName is printed under the label "name", and the builder appears through
        // its own toString.
        return "DownloadItem{" +
                "downLoadUrl='" + downloadUrl + '\'' +
                ", description='" + description + '\'' +
                ", savePath='" + savePath + '\'' +
                ", downloadedTracker='" + downloadedTracker + '\'' +
                ", installedTracker='" + installedTracker+ '\'' +
                ", openTracker='" + openTracker + '\'' +
                ", name='" + fileName + '\'' +
                ", clickTracker='" + clickTracker + '\'' +
                ", expirationTime=" + expirationTime +
                ", packageName='" + packageName + '\'' +
                ", builder=" + notificationBuilder +
                ", localFileSize=" + localFileSize +
                ", currentFileSize=" + currentFileSize +
                ", currentState=" + currentState +
                ", eTag='" + eTag + '\'' +
                '}';
    }

    public final AppDownloadListener getListener() {
        return listener;
    }

    public final void setListener(AppDownloadListener listener) {
        this.listener = listener;
    }

    public final String getTitle() {
        return title;
    }

    public final String getOpenTracker() {
        return openTracker;
    }

    public final String getInstalledTracker() {
        return installedTracker;
    }

    public final String getETag() {
        return eTag;
    }

    public final String getClickTracker() {
        return clickTracker;
    }

    public final NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getSavePath() {
        return savePath;
    }

    public final long getLocalFileSize() {
        return localFileSize;
    }

    public final int getCurrentState() {
        return currentState;
    }

    public final long getCurrentFileSize() {
        return currentFileSize;
    }

    public final String getDescription() {
        return description;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    // Reads the package name from the downloaded APK once and caches it.
    public final String resolvePackageName(Context context) {
        // If an earlier lookup failed, packageName holds "", and isEmpty treats that like null.
        // The archive is then parsed again on the next call instead of the empty result being
        // reused.
        if (TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            // savePath must already point at the archive. getPackageArchiveInfo returns null when
            // the file cannot be parsed as a package.
            PackageInfo info = pm.getPackageArchiveInfo(savePath, PackageManager.GET_ACTIVITIES);
            // A failed parse is mapped to "", so callers receive an empty string rather than null.
            packageName = info != null ? info.applicationInfo.packageName : "";
        }
        return packageName;
    }

    public final void setDownloadedTracker(String downloadedTracker) {
        this.downloadedTracker = downloadedTracker;
    }

    public final void setInstalledTracker(String installedTracker) {
        this.installedTracker = installedTracker;
    }

    public final void setOpenTracker(String openTracker) {
        this.openTracker = openTracker;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public final void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public final void setFileName(String name) {
        this.fileName = name;
    }

    public final void setETag(String eTag) {
        this.eTag = eTag;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public final void setIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final void setLocalFileSize(long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public final void setNotificationBuilder(NotificationCompat.Builder builder) {
        this.notificationBuilder = builder;
    }

    public final void setClickTracker(String clickTracker) {
        this.clickTracker = clickTracker;
    }

    public final Bitmap getIcon() {
        return bitmap;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final String getReferrer() {
        return referrer;
    }

    public final String getSourceTag() {
        return sourceTag;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getDownloadedTracker() {
        return downloadedTracker;
    }

    /**
     * equals and hashCode follow this field. Changing it while the item is a key or element in a
     * hash-based collection leaves the item stored under its old hash.
     */
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getFileName() {
        return fileName;
    }
}
