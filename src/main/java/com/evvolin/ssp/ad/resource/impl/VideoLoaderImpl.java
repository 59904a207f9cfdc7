package com.evvolin.ssp.ad.resource.impl;

import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.FileUtil;
import com.evvolin.ssp.ad.resource.ResourceDownloadListener;
import com.evvolin.ssp.ad.resource.ResourceDownloadManager;
import com.evvolin.ssp.ad.resource.ResourceLoader;
import com.evvolin.ssp.ad.resource.VideoLoader;
import com.evvolin.ssp.open.AdError;

import java.io.File;

/**
 * Videos are played from local files: a cached file is handed over at once, otherwise it is
 * downloaded first. The listener is told on the main thread.
 */
public class VideoLoaderImpl extends ResourceLoader implements VideoLoader {

    @Override
    public void download(String url, ResourceLoadListener listener) {
        final ResourceHandler handler = new ResourceHandler(listener);
        File file = getVideoFile(url);
        if (isFileCached(url, file)) {
            handler.sendMessage(buildDownloadMessage(url, file.getPath()));
            return;
        }
        ResourceDownloadManager.download(url, file, new ResourceDownloadListener() {
            @Override
            public void onComplete(String url, String filePath) {
                handler.sendMessage(buildDownloadMessage(url, filePath));
            }

            @Override
            public void onFail(String url, AdError error, String filePath) {
                handler.sendMessage(buildErrorMessage(error));
            }
        });
    }

    /**
     * A video has no error image, so errorResId is not used.
     */
    @Override
    public void download(String url, int errorResId, ResourceLoadListener listener) {
        download(url, listener);
    }

    @Override
    public boolean isCached(String url) {
        return isFileCached(url, getVideoFile(url));
    }

    @Override
    public File getVideoFile(String videoUrl) {
        return new File(FileUtil.getDownloadCacheFile(AdUtils.getContext()), "video_" + videoUrl.hashCode() + ".mp4");
    }
}
