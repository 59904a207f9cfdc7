package com.baidu.video.adsdk;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
