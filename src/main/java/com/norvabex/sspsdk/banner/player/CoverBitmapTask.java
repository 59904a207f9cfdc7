/*
 * Runs on the main thread. Stores a loaded cover bitmap on the ad player even when it is null, but
 * shows it in the cover image only when non-null.
 */
package com.norvabex.sspsdk.banner.player;

import android.graphics.Bitmap;

final class CoverBitmapTask implements Runnable {

    final Bitmap bitmap;
    final BannerAdPlayerView view;

    CoverBitmapTask(BannerAdPlayerView view, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public final void run() {
        view.adPlayer.setCoverBitmap(bitmap);
        if (bitmap != null) {
            view.coverImage.setImageBitmap(bitmap);
        }
    }
}
