package app.ads.core.adapter;

/**
 * 开屏广告源：构造时开始加载，show 放入容器
 */
public interface SplashAdapter {
    void show();
}
