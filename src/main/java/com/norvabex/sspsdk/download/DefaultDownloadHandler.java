package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * The SDK's own download (DownloadManager), which keeps its record and reports by itself; the
 * last way tried.
 */
final class DefaultDownloadHandler implements DownloadHandler {
    private final int type;

    DefaultDownloadHandler(int type) {
        this.type = type;
    }

    @Override
    public boolean handle(@NonNull ApkDownloadConfig config) {
        Result result = checkHandle(config);
        return result.accepted && applyAdapter(result);
    }

    @Override
    public Result checkHandle(@NonNull ApkDownloadConfig config) {
        return new Result(!StringUtils.isEmpty(config.getDownloadUrl()), config, config.getDownloadUrl());
    }

    @Override
    public boolean applyAdapter(@NonNull Result result) {
        result.config.setRealDt(type);
        return DownloadManager.getInstance().toggleDownload(result.config);
    }
}
