/*
 * Runs the SDK's startup background work once, through a MessageHandler on a shared looper. start
 * posts three messages: 3 at once hooks log-level changes to the log controller, 2 after a fixed
 * delay reports the daily-active stats event, and 1 after the app-scan interval starts the
 * download manager and the app scanner. While a non-null SDK config is not valid, message 1 posts
 * itself again after another scan interval.
 */
package com.norvabex.sspsdk.ssp.download;

import android.os.Handler;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.SdkConfig;
import com.norvabex.sspsdk.appscan.AppScanner;
import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.executor.LooperHolder;
import com.norvabex.sspsdk.ssp.award.MessageHandler;
import com.norvabex.sspsdk.ssp.provider.LogControllerProvider;
import com.norvabex.sspsdk.ssp.tracking.EventType;
import com.norvabex.sspsdk.ssp.tracking.StatReporter;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class BackgroundTaskScheduler {

    /**
     * Makes start post its messages only once, however often it is called.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    private static final MessageHandler.MessageListener messageCallback = message -> {
        switch (message.what) {
            case 1:
                SdkConfig sdkConfig = Config.sdkConfig;
                if (sdkConfig == null || sdkConfig.isValid()) {
                    // Called for its side effect: building the manager registers the package
                    // receiver.
                    DownloadManager.getInstance();
                    AppScanner.getInstance().start();
                } else {
                    BackgroundTaskScheduler.handler.sendEmptyMessageDelayed(1, AppScanner.getInstance().getScanInterval());
                }
                break;
            case 2:
                StatReporter.getInstance().report(EventType.ST_SSP_DAU_INFO);
                break;
            case 3:
                // Enabled logging maps to level 1, disabled logging to level 3.
                LogControllerProvider.setLogListener(enabled -> Logger.setLevel(enabled ? 1 : 3));
                break;
            default:
                break;
        }
    };

    /**
     * Declared after messageCallback because static fields initialise in order, and the handler
     * needs the listener already assigned.
     */
    private static final Handler handler = new MessageHandler(LooperHolder.getEmptyViewLooper(), messageCallback);

    public static void start() {
        if (started.compareAndSet(false, true)) {
            handler.sendEmptyMessageDelayed(2, 8179);
            handler.sendEmptyMessageDelayed(1, AppScanner.getInstance().getScanInterval());
            handler.sendEmptyMessage(3);
        }
    }
}
