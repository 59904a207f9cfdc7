package app.ads.core.adapter;

/**
 * 激励/全屏视频广告源
 */
public interface RewardAdapter {
    void loadAd();

    void showAd();
}
