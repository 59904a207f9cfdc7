package com.zaltelio.utils.video;

import android.view.View;

import com.zaltelio.core.utils.error.ErrorInfo;

import java.util.HashMap;

/**
 * 播放器和视频广告的事件；第一个参数是广告素材类型或播放位置，由实现方自己约定。
 */
public interface VideoInnerInterface {
    void onVideoPlayStarted(int adSourceType);

    void onVideoPlayCompleted(int adSourceType);

    void onVideoPlayError(int adSourceType, int errorCode);

    void onVideoPause(int adSourceType);

    void onVideoResume(int adSourceType);

    void onVideoProgressUpdate(int adSourceType, long currentTime, long totalTime);

    void onVideoSkipped(int adSourceType, long currentTime);

    void onAdClicked(int adSourceType, View clickView, HashMap<String, String> reportMap);

    void onAdClose(int adSourceType);

    void onAdExposed(int adSourceType, View view);

    void onAdRenderSuccess(int adSourceType);

    void onAdRenderFail(int adSourceType, ErrorInfo errorInfo);

    void onPrivacyClick(int adSourceType);

    void onPermissionClick(int adSourceType);

    /**
     * 返回 true 时由实现方自己处理自动点击
     */
    boolean onAdAutoClick(int adSourceType);
}
