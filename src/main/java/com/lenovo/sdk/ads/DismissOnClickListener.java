/*
 * Click listener that closes its dialog and does nothing if the dialog is null. The owner is kept
 * but never read here.
 */
package com.lenovo.sdk.ads;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogOwner owner;
    DismissOnClickListener(DialogOwner owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
