/*
 * Run on the io executor to load the bitmap at the view's coverUrl. The result, possibly null,
 * goes to access$15300, which posts it to the main thread.
 */
package com.norvabex.sspsdk.banner.player;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.util.BitmapLoader;

final class CoverLoadTask implements Runnable {

    final BannerAdPlayerView view;

    CoverLoadTask(BannerAdPlayerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Bitmap cover = BitmapLoader.loadBitmap(view.coverUrl);
        BannerAdPlayerView.access$15300(view, cover);
    }
}
