/*
 * Checked exception holding a retry delay, which each constructor sets differently: a fixed
 * default, a value parsed from a string, or zero.
 */
package com.evvolin.ssp.ad.net.http.error;

public class RetryAfterException extends Exception {


    private int retryAfter;

    public int getRetryAfter() {
        return retryAfter;
    }


    public RetryAfterException(String detailMessage) {
        super(detailMessage);
        retryAfter = 30000; // 默认延迟时间
    }

    public RetryAfterException(String detailMessage, String retryAfter) {
        super(detailMessage);
        try {
            this.retryAfter = Integer.parseInt(retryAfter);
        } catch (NumberFormatException e) {
            this.retryAfter = 0;
        }
    }

    public RetryAfterException(Throwable throwable) {
        // The delay stays at the int default of 0 here.
        super(throwable);
    }
}
