package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.ApkUtils;

/**
 * The app is installed already: it is opened instead of downloaded.
 */
final class PackageDownloadHandler extends AbstractDownloadHandler {

    PackageDownloadHandler(int type) {
        super(type);
    }

    @Override
    public Result checkHandle(@NonNull ApkDownloadConfig config) {
        String packageName = config.getDownloadPackageName();
        return new Result(ApkUtils.isInstalled(packageName), config, packageName);
    }

    @Override
    public boolean applyAdapter(@NonNull Result result) {
        return ApkUtils.openApp(context, result.target);
    }
}
