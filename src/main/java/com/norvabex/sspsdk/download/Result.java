package com.norvabex.sspsdk.download;

/**
 * A handler's verdict on an app, and what it needs to take it.
 */
final class Result {
    final boolean accepted;
    final ApkDownloadConfig config;
    final String target;

    Result(boolean accepted, ApkDownloadConfig config, String target) {
        this.accepted = accepted;
        this.config = config;
        this.target = target;
    }
}
