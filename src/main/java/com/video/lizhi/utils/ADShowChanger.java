/*
 * Listener told when an ad shows, fails with a message, or times out.
 */
package com.video.lizhi.utils;

public interface ADShowChanger {
    void succeed(String position_id, String code_id, boolean isJL);
    void showError(String errortemp);
    void timerOut();//超时

}
