/*
 * A timer task that counts its own runs in HlSplashAd.timeCount and closes the splash ad at two
 * fixed counts, by cancelling timerStatus and posting onCloseAd to the UI thread.
 */
package com.ralvedor.sdk;

import android.util.Log;

import java.util.TimerTask;

final class LoopCloseTask extends TimerTask {

    final HlSplashAd outer;

    LoopCloseTask(HlSplashAd hlSplashAd) {
        outer = hlSplashAd;
    }

    @Override
    public void run() {
        if (outer.timeCount == 6 && outer.isLoadAd && !outer.isDisplay) {
            //已加载但计数到6仍未展示，标记关闭并回调退出
            outer.timerStatus.cancel();
            Log.e("11111", "====loopCloseStatus====");
            outer.isAdClose = true;
            outer.mActivity.runOnUiThread(new LoopCloseRunnable(this));
        } else if (outer.timeCount == 8 && outer.isDisplay && !outer.isAdClose) {
            //已展示且未关闭时，计数到8关闭计时器，回调退出
            outer.timerStatus.cancel();
            Log.e("11111", "====loopCloseStatus2====");
            outer.mActivity.runOnUiThread(new LoopCloseSecondRunnable(this));
        }
        // The count is raised after the checks and compared with ==, so each condition is tested
        // only when the count equals exactly 6 or 8.
        outer.timeCount++;
    }
}
