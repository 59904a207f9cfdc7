/*
 * Abstract base for ad objects: the bidding win and loss callbacks do nothing by default,
 * subclasses must implement destroy, and helpers log messages and parse integers.
 */
package com.zaltelio.core.bean;

import com.zaltelio.core.common.bdfeedback.BdFeedbackState;
import com.zaltelio.utils.log.LogUtils;

public abstract class BaseAdBean {

    /**
     * 多次竞胜回调结果
     */
    public void notifyWin(BdFeedbackState state) {

    }

    /**
     * 多次竞价过程中实际报价回调结果
     */
    public void notifyLoss(BdFeedbackState state) {

    }

    public abstract void destroy();

    public void showLog(String tag, String message) {
        LogUtils.log(tag, message);
    }

    /**
     * Returns 0 when parsing fails, so null, "12a" and the out-of-range "2147483648" all give 0.
     */
    public int getIntegerValue(String value) {
        int temp = 0;
        try {
            temp = Integer.parseInt(value);
        } catch (Exception e) {

        }
        return temp;
    }
}
