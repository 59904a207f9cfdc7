package com.lenovo.sdk.inf.dl;

import android.content.Context;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.exp.DownloadException;

import java.io.Serializable;
import java.util.List;

/**
 * One download: its source, target file, progress and the report info carried along. Status
 * values: 1 added, 2 downloading, 3 waiting, 4 paused, 5 completed, 6 failed, 7 removed.
 */
public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String uri;
    private String pid;
    private String icon;
    private String title;
    private String pkgname;
    private String extraInfo;
    private String path;
    private String suffix;
    private long size;
    private long progress;
    private long createAt;
    private int status;
    private boolean supportRanges;
    private boolean withNotify = true;
    private boolean autoInstall = true;
    private List<DownloadThreadInfo> downloadThreadInfos;
    private transient DownloadException exception;

    /**
     * Status of the download with this id, as last saved by the download service.
     */
    public static int getStatus(Context context, String id) {
        return DownloadHelper.getStatus(context, id);
    }

    public static int getProgress(Context context, String id) {
        return DownloadHelper.getProgress(context, id);
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPid() {
        return pid;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A paused (4) or removed (7) download stops its running threads.
     */
    public boolean isPause() {
        return status == 4 || status == 7;
    }

    public boolean isSupportRanges() {
        return supportRanges;
    }

    public void setSupportRanges(boolean supportRanges) {
        this.supportRanges = supportRanges;
    }

    public boolean isWithNotify() {
        return withNotify;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public List<DownloadThreadInfo> getDownloadThreadInfos() {
        return downloadThreadInfos;
    }

    public void setDownloadThreadInfos(List<DownloadThreadInfo> downloadThreadInfos) {
        this.downloadThreadInfos = downloadThreadInfos;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder setPid(String pid) {
            info.pid = pid;
            return this;
        }

        public Builder setUrl(String url) {
            info.uri = url;
            return this;
        }

        public Builder setIconurl(String iconUrl) {
            info.icon = iconUrl;
            return this;
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setPackageName(String packageName) {
            info.pkgname = packageName;
            return this;
        }

        public Builder setReportInfo(String reportInfo) {
            info.extraInfo = reportInfo;
            return this;
        }

        /**
         * The id is the url's hash, so the same url maps to the same download.
         */
        public DownloadInfo build() {
            info.id = String.valueOf(info.uri == null ? 0 : info.uri.hashCode());
            info.createAt = System.currentTimeMillis();
            info.status = 1;
            return info;
        }
    }
}
