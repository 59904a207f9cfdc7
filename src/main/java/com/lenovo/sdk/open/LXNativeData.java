package com.lenovo.sdk.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One self-rendered native ad: its materials, its binding to views and its playback controls.
 */
public interface LXNativeData {

    /**
     * 获取app下载信息
     */
    void fetchAppDownloadInfo(LXAppInfoCallback callback);

    /**
     * 获取广告 eCPM
     */
    int getECPM();

    /**
     * 释放广告
     */
    void destroy();

    /**
     * 获取广告来源
     *
     * @return 广告来源
     */
    String getSource();

    /**
     * 获取图片列表
     *
     * @return imgList
     */
    List<String> getImgList();

    /**
     * 设置app下载二次确认监听
     */
    void setDownLoadInfoListener(LXAppDownloadListener dlCallback);

    /**
     * 设置监听
     */
    void setNativeActionListener(LXNativeActionListener nativeActionListener);

    /**
     * 设置视频回调
     */
    void setNativeMediaListener(LXNativeMediaListener nativeMediaListener);

    /**
     * 获取广告app信息接口
     */
    LXNativeAppInfo getNativeAppInfo();

    // //////////////////////////////////信息流素材获取///////////////////////////////////////////////////

    /**
     * 获取广告标题
     */
    String getTitle();

    /**
     * 获取广告描述
     */
    String getDescription();

    /**
     * 获取广告icon图标url
     */
    String getIconUrl();

    /**
     * 获取图片url
     */
    String getImgUrl();

    /**
     * 获取图片宽度
     */
    int getImageWidth();

    /**
     * 获取图片高度
     */
    int getImageHeight();

    /**
     * 获取广告app 状态，详见{@link LXConstant}
     */
    int getAppStatus();

    /**
     * 获取下载进度
     */
    int getProgress();

    /**
     * 获取广告素材类型
     */
    int getMaterialType();

    /**
     * 设置扁平化，如果不需要可忽略此方法
     */
    void setFlat(int mode);

    /**
     * Mode values passed to setFlat.
     */
    int DISABLE_BLOCK = 0;
    int ENABLE_BLOCK = 1;

    /**
     * 绑定广告到容器
     * @param adContainer 广告容器
     * @param clickableViews 可点击的view
     * @return returns the view attached to adContainer.
     */
    View bindAdToView(ViewGroup adContainer, List<View> clickableViews);

    /**
     * 绑定广告到容器
     * @param adContainer 广告容器
     * @param clickableViews 可点击的view
     * @param lp 设置容器的布局宽高
     * @return returns the view attached to adContainer.
     */
    View bindAdToView(ViewGroup adContainer, List<View> clickableViews,
                      FrameLayout.LayoutParams lp);

    /**
     * 绑定广告到容器
     * @param adContainer 广告容器
     * @param clickableViews 可点击的view
     * @param lp 设置容器的布局宽高
     * @param LXViewBinder 绑定 view 到指定位置
     * @return returns the view attached to adContainer.
     */
    View bindAdToView(ViewGroup adContainer, List<View> clickableViews,
                      FrameLayout.LayoutParams lp, LXViewBinder LXViewBinder);

    /**
     * @return 视频素材的展示View
     */
    View getMediaView(Context context);

    /**
     * @param autoStart Whether media auto start playing
     * @return 视频素材的展示View
     */
    View getMediaView(Context context, boolean autoStart);

    /**
     * 获取视频时长
     */
    int getVideoDuration();

    /**
     * Reports whether this ad has already been exposed.
     */
    boolean checkExposed();

    /**
     * 开始播放
     */
    void startVideo();

    /**
     * 暂停播放
     */
    void pauseVideo();

    /**
     * 重新播放
     */
    void resumeVideo();

    /**
     * 停止播放
     */
    void stopVideo();

    /**
     * 暂停下载
     */
    void pauseDownload();

    /**
     * 恢复下载
     */
    void resumeDownload();

    /**
     * Call this from the host's onResume.
     */
    void onResume();

    /**
     * 获取广告类型
     * @return 信息流交互类型
     */
    int getInteractionType();


}
