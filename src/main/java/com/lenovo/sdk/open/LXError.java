package com.lenovo.sdk.open;

/**
 * Error details reported to ad callbacks.
 */
public interface LXError {
    /**
     * 获取Error code
     * @return 错误码
     */
    int getErrorCode();

    /**
     * 获取Error message
     * @return 错误提示信息
     */
    String getErrorMessage();
}
