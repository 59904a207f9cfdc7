// Stand-in for the Baidu video ad SDK's load error (the SDK is not rebuilt).
package com.baidu.video.adsdk.model;

/**
 * Why a load gave no ad: a code and a message.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
