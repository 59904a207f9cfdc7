/*
 * Extends the status contract with onComplete, which VideoTaskAdLoader calls when a reward is
 * granted.
 */
package com.zenretra.ad.task;

public interface VideoTaskAdCallback {
    void onFailed(String message);

    void onStatus(int status); // 1，展示，0，关闭

    void onComplete();
}
