/*
 * Dialog button handler that closes its dialog, whichever button was pressed.
 */
package com.lenovo.sdk.ads;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final WebAd owner;

    DismissListener(WebAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
