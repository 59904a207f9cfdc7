/*
 * Dialog button handler that dismisses the dialog before finishing the LXActivity, whichever
 * button was pressed, since the which argument is ignored.
 */
package com.lenovo.sdk.ads.ui;

import android.content.DialogInterface;

class DialogFinishClickListener implements DialogInterface.OnClickListener {
    final LXActivity activity;

    DialogFinishClickListener(LXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
