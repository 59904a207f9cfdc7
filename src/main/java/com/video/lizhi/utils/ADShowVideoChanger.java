/*
 * Listener for video ad timer updates, video end and error messages.
 */
package com.video.lizhi.utils;

public interface ADShowVideoChanger {
    void showTimer(int yu, int max);
    void videoOver();
    void showError(String i);
}
