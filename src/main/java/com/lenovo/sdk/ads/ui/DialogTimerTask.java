/*
 * Runs on the Timer's background thread each tick and hands the work to the dialog's handler as
 * message 67, which ProgressHandler uses to refresh the button; after dismiss the handler is null
 * and nothing is sent.
 */
package com.lenovo.sdk.ads.ui;

import java.util.TimerTask;

class DialogTimerTask extends TimerTask {
    final DownloadDialog dialog;

    DialogTimerTask(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override 
    public void run() {
        if (this.dialog.handler != null) {
            this.dialog.handler.sendEmptyMessage(67);
        }
    }
}
