/*
 * Sends state 33 when the download dialog is dismissed by back or an outside touch, the same code
 * as the cancel button.
 */
package ad.click;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnCancelListener {

    private AdClickHandler owner;

    DismissListener(AdClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.notifyStateChanged(33);
    }
}
