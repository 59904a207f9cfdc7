/*
 * Callback contract reporting an error as a code plus message, and a dismissal.
 */
package com.zaltelio.core.common.ui.feedback;

public interface FeedbackListener {
    /**
     * 错误信息回调
     */
    void onError(int code, String message);


    /**
     * dismiss回调
     */
    void onDismiss();

}
