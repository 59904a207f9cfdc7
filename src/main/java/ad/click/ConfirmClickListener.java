/*
 * Handles the confirm button of the mobile-network download dialog. It sends state 34 first, then
 * starts the download through the owning handler with the listener set to null in the constructor.
 */
package ad.click;

import android.content.DialogInterface;

import app.download.callback.AppDownloadListener;
import ad.bid.request.TrackingRecord;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private TrackingRecord ad;
    private AppDownloadListener clickListener;
    private AdClickHandler owner;

    ConfirmClickListener(AdClickHandler owner, TrackingRecord ad) {
        this.owner = owner;
        this.ad = ad;
        this.clickListener = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.notifyStateChanged(34);
        owner.startAd(ad, clickListener);
    }
}
