package app.ads.core.adapter;

/**
 * 信息流广告源
 */
public interface AdLoader {
    void loadAd();

    void release();
}
