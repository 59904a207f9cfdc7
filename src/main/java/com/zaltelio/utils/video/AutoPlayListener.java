package com.zaltelio.utils.video;

/**
 * 信息流视频广告的自动播放监听，由使用播放器的广告设置。
 */
public interface AutoPlayListener {
}
