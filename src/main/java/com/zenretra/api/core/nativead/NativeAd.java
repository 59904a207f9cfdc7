package com.zenretra.api.core.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Contract for one loaded native ad. Events go to the listeners set through setAdListener and
 * setVideoListener, and destroy releases the ad. bindAdView takes clickViews last, after
 * subContains, unlike bindView.
 */
public interface NativeAd {

    /**
     * Ad events. Errors arrive as String codes, not ints.
     */
    interface AdListener {

        /**
         * 广告曝光回调
         */
        void onADExposed();

        /**
         * 广告点击回调
         */
        void onADClicked();

        /**
         * 广告状态变化回调
         */
        void onADStatusChanged(boolean isEnd,int status, int arg1);

        /**
         * 广告错误回调
         */
        void onADError(String errCode);
    }

    /**
     * Video playback events. Every implementer must supply all eleven methods.
     */
    interface VideoListener {

        /**
         * 视频加载完成回调
         *
         * @param duration 视频时长
         */
        void onVideoLoaded(int duration);

        /**
         * 视频开始播放回调
         */
        void onVideoStart();

        /**
         * 视频暂停播放回调
         */
        void onVideoPause();

        /**
         * 视频恢复播放回调
         */
        void onVideoResume();

        /**
         * 视频播放完成回调
         */
        void onVideoCompleted();

        /**
         * 视频点击回调
         */
        void onVideoClicked();

        /**
         * 视频停止回调
         */
        void onVideoStop();

        /**
         * 视频准备播放
         */
        void onVideoReady();

        /**
         * 视频加载中
         */
        void onVideoLoading();

        /**
         * Has no documented meaning, but implementers must still provide it.
         */
        void onVideoInit();

        /**
         * 视频错误回调
         *
         * @param errCode 错误码
         */
        void onVideoError(String errCode);
    }

    /**
     * 获取广告的ECPM值
     *
     * @return ECPM
     */
    int getEcpm();

    /**
     * 设置广告事件监听器
     *
     * @param adListener 广告监听器
     */
    void setAdListener(AdListener adListener);

    /**
     * 设置视频播放事件监听器
     *
     * @param videoListener 视频监听器
     */
    void setVideoListener(VideoListener videoListener);

    /**
     * 获取广告状态
     *
     * @return 广告状态
     */
    int getStatus();

    /**
     * 获取广告类型
     *
     * @return 具体的广告类型
     */
    int getAdType();

    /**
     * 获取广告主题样式
     */
    int getAdPatternType();

    /**
     * 获取广告内容标题
     *
     * @return 广告内容标题
     */
    String getTitle();

    /**
     * 获取广告描述文案
     *
     * @return 广告描述文案
     */
    String getDescription();

    /**
     * 获取广告位图片URL
     *
     * @return 广告位图片URL
     */
    String getImageUrl();

    /**
     * 获取广告位图标URL
     *
     * @return 广告位图标URL
     */
    String getIconUrl();

    /**
     * 获取大图URL列表
     *
     * @return 大图URL列表
     */
    List<String> getImageUrls();

    /**
     * 设置视频是否有声音
     */
    void setVideoSoundEnable(boolean b);

    /**
     * 获取素材类型
     */
    int getMaterialType();

    /**
     * 绑定广告视图
     *
     * @param unifiedAdView 绑定控件的容器
     * @param container     SDK控件的容器
     * @param clickViews    可点击的控件集合
     * @param customViews   自定义控件集合
     */
    void bindView(QaNativeAdBaseView unifiedAdView, FrameLayout container, List<View> clickViews, List<View> customViews);

    /**
     * 获取广告展示的信息
     *
     * @return 广告信息
     */
    String getAdInfo();

    /**
     * 释放广告信息
     */
    void destroy();

    /**
     * 获取视频播放位置
     *
     * @return 视频播放位置
     */
    int getVideoPosition();

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    int getVideoDuration();

    /**
     * 获取视频进度
     *
     * @return 视频进度
     */
    int getVideoProgress();

    /**
     * 获取图片宽度
     */
    int getPictureWidth();

    /**
     * 获取广告来源
     *
     * @return 广告来源
     */
    String getAdSource();

    /**
     * 继续播放广告
     */
    void resume();

    /**
     * 在父视图中绑定广告视图
     *
     * @param motherView  父视图
     * @param baseview    绑定控件的容器
     * @param container   SDK控件的容器
     * @param subContains 子控件集合
     * @param clickViews  可点击的控件集合
     */
    void bindAdView(ViewGroup motherView, QaNativeAdBaseView baseview, FrameLayout container, List<View> subContains, List<View> clickViews);
}
