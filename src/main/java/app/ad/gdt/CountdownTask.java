/*
 * Timer task that drives the full-screen ad's countdown. Each tick switches to the host activity's
 * UI thread, takes one second off the host's countdown and closes the ad once it reaches zero.
 */
package app.ad.gdt;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final Timer timer;
    final NativeFullScreenEventListener eventListener;

    CountdownTask(NativeFullScreenEventListener eventListener, Timer timer) {
        super();
        this.eventListener = eventListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        //这部分内容会每s执行一次
        Log.e("11111", "====show====");
        //这里需要设置在UI线程中更新
        this.eventListener.host.activity.runOnUiThread(new Runnable() {
            private CountdownTask task;

            {
                this.task = CountdownTask.this;
            }

            @Override
            public void run() {
                // Starting from 5000, the ticks show 4, 3, 2, 1 and 0; the sixth tick finds 0,
                // closes the ad and cancels the timer so it stops repeating.
                if (task.eventListener.host.countdownMillis > 0) {
                    task.eventListener.host.countdownMillis -= 1000;
                    task.eventListener.host.countdownText.setText(String.valueOf(task.eventListener.host.countdownMillis / 1000));
                } else {
                    task.eventListener.host.listener.onCloseAd();
                    task.timer.cancel();
                }
            }
        });
    }
}
