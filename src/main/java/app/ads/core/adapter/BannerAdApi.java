package app.ads.core.adapter;

import android.view.View;

/**
 * 横幅广告源
 */
public interface BannerAdApi {
    View getView();

    void loadAd();

    void release();
}
