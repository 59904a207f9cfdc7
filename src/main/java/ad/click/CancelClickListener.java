/*
 * Sends state 33 to the owning handler when the mobile-download dialog's cancel button is pressed.
 */
package ad.click;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private AdClickHandler owner;

    CancelClickListener(AdClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.notifyStateChanged(33);
    }
}
