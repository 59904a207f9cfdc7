/*
 * Closes a dialog and finishes its LXActivity when the back key is pressed; returning true
 * consumes that key, while any other key returns false and passes on.
 */
package com.lenovo.sdk.ads.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LXActivity activity;

    BackKeyListener(LXActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}
