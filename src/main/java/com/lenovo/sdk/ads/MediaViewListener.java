/*
 * Relays LXMediaView player callbacks to the owning NativeAd. Each playback change is logged and,
 * when the host has an eventCallback, sent as an AdEvent: 82 pause, 83 start, 84 complete, 85
 * error, 86 resume, 87 stop. Clicks skip the event path and go straight to handleClick, without
 * the exposed check that ClickHandler makes.
 */
package com.lenovo.sdk.ads;

import android.view.View;

import com.lenovo.sdk.ads.ui.LXMediaView;

class MediaViewListener implements LXMediaView.MvListener {
    final NativeAd host;

    MediaViewListener(NativeAd nativeAd) {
        this.host = nativeAd;
    }

    @Override
    public void onPause() {
        Logger2.info("#9 视频暂停-->");
        // Without an eventCallback the event is dropped, and only the log line remains.
        if (this.host.eventCallback != null) {
            this.host.eventCallback.setCallback(new AdEvent().setType(82));
        }
    }

    @Override
    public void onError(int code, String message) {
        Logger2.debug("#9 视频错误-->");
        if (this.host.eventCallback != null) {
            // The player's code and message travel as an SdkError.
            this.host.eventCallback.setCallback(new AdEvent().setType(85).setError(new SdkError(code, message)));
        }
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("#9 视频点击-->");
        this.host.handleClick(view.getContext());
    }

    @Override
    public void onStart() {
        Logger2.info("#9 视频开始-->");
        if (this.host.eventCallback != null) {
            this.host.eventCallback.setCallback(new AdEvent().setType(83));
        }
    }

    @Override
    public void onComplete() {
        Logger2.info("#9 视频播放完成-->");
        if (this.host.eventCallback != null) {
            this.host.eventCallback.setCallback(new AdEvent().setType(84));
        }
    }

    @Override
    public void onResume() {
        Logger2.info("#9 视频重载-->");
        if (this.host.eventCallback != null) {
            this.host.eventCallback.setCallback(new AdEvent().setType(86));
        }
    }

    @Override
    public void onStop() {
        Logger2.info("#9 视频停止-->");
        if (this.host.eventCallback != null) {
            this.host.eventCallback.setCallback(new AdEvent().setType(87));
        }
    }
}
