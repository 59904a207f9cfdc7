// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
    public static DPWidgetVideoSingleCardParams obtain() {
        return new DPWidgetVideoSingleCardParams();
    }

    public DPWidgetVideoSingleCardParams hidePlay(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams hideTitle(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams hideBottomInfo(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams listener(IDPVideoSingleCardListener listener) {
        return this;
    }
}
