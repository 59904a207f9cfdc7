package com.torvalia.ptgapi.download;

/**
 * 下载状态快照
 */
public class DownloadResult {
    /**
     * 应用名（任务标题）
     */
    public final String title;
    public final String fileName;
    public final long totalBytes;
    public final long currentBytes;
    public final String url;
    private final String path;

    public DownloadResult(String title, String fileName, long totalBytes, long currentBytes, String url, String path) {
        this.title = title;
        this.fileName = fileName;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.url = url;
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }
}
