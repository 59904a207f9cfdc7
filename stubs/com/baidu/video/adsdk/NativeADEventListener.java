// Stand-in for the Baidu video ad SDK's native ad event listener (the SDK is not rebuilt).
package com.baidu.video.adsdk;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
