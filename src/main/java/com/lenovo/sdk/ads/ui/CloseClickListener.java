/*
 * Handles the close button by calling DownloadDialog.dismiss, which also stops the status timer,
 * drops the handler and unregisters the lifecycle listener; it does nothing once the dialog is
 * gone.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DownloadDialog dialog;

    CloseClickListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
