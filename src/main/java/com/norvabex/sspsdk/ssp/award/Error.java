/*
 * Handles a playback error on the splash video. It removes the cached entry for the material URL
 * and render type, deletes the file or directory at that path, and reports render status 0 through
 * the splash view.
 */
package com.norvabex.sspsdk.ssp.award;

import android.media.MediaPlayer;

import com.norvabex.sspsdk.player.cache.CacheManager;
import com.norvabex.sspsdk.player.cache.ZipUtils;

import java.io.File;

final class Error implements MediaPlayer.OnErrorListener {
    final SplashView splashView;
    final String url;
    final String renderType;

    Error(SplashView splashView, String url, String renderType) {
        this.splashView = splashView;
        this.url = url;
        this.renderType = renderType;
    }

    public final boolean onError(MediaPlayer mp, int what, int extra) {

        final File file = new File(url);
        CacheManager.getInstance().removeFile(file, renderType);
        ZipUtils.deleteRecursively(file);

        splashView.notifyCountdown(0);
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }
}
