package com.norvabex.sspsdk.player.download;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * A creative file to fetch into a directory:
 * {@code DownloadTask.getInstance().createBuilder(url).setDirectory(dir).setFileName(name).build()
 * .setType(type).prepare().toRequest()}. Types: 1 image, 2 video, 3 html (a zip), 0 other.
 */
public final class DownloadTask {
    private static final DownloadTask FACTORY = new DownloadTask(null, null, null, 0);

    final String url;
    final File directory;
    final String fileName;
    final int type;
    private volatile String filePath;

    private DownloadTask(String url, File directory, String fileName, int type) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.type = type;
    }

    public static DownloadTask getInstance() {
        return FACTORY;
    }

    public Builder createBuilder(String url) {
        return new Builder(url);
    }

    /**
     * The downloaded file, once the download has succeeded.
     */
    @Nullable
    public String getFilePath() {
        return filePath;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public static final class Builder {
        private final String url;
        private File directory;
        private String fileName;
        private int type;

        Builder(String url) {
            this.url = url;
        }

        public Builder setDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Checks the target: a directory and a file name are needed.
         */
        public Builder build() {
            if (directory == null || fileName == null) {
                throw new IllegalStateException("download " + url + " has no target");
            }
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Makes the target directory.
         */
        public Builder prepare() {
            directory.mkdirs();
            return this;
        }

        public DownloadTask toRequest() {
            return new DownloadTask(url, directory, fileName, type);
        }
    }
}
