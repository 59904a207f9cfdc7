package com.video.lizhi.server.entry;

/**
 * Description: (用户数据加载 网络完成后执行)
 */

public interface UserDataCall {
    /**
     * Called once the user data load over the network has finished.
     */
    void succeed();
}
