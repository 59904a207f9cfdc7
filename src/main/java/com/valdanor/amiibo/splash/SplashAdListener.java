package com.valdanor.amiibo.splash;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.CloseType;
import com.valdanor.amiibo.view.AdLandViewListener;

/**
 * The interface defines callbacks of a splash ad view.
 */
public interface SplashAdListener extends AdLandViewListener {
    /**
     * 广告关闭回调。
     *
     * @param type 关闭类型
     */
    void onADDismissed(@NonNull CloseType type);

    /**
     * 广告曝光回调。
     */
    void onADExposure();

    /**
     * 广告内容已经加载到开屏窗口。
     */
    void onADPresent();

    /**
     * 广告点击回调。
     */
    void onADClicked();

    /**
     * 开屏广告，竞价广告加载回调；加载成功。
     */
    void onADLoadSuccessBidding(int price);

    /**
     * 开屏广告，瀑布流加载回调；加载成功。
     */
    void onADLoadSuccessWaterFall();

    /**
     * 广告加载失败。
     */
    void onADLoadFailure(@NonNull Exception exception);


    /**
     * 开屏广告，广告渲染失败。
     */
    void onRenderFailed();

    /**
     * Redeclared so splash listeners implement it along with their other callbacks.
     */
    @Override
    void onLandViewDismissed();
}
