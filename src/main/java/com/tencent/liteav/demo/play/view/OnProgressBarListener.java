package com.tencent.liteav.demo.play.view;

/**
 * Reports progress as a value out of max.
 */
interface OnProgressBarListener {
    /**
     * @param progress 当前进度
     * @param max      总进度
     */
    void onProgressChange(int progress, int max);
}
