/*
 * Click handler that closes its host full-screen ad by forwarding the click to
 * host.listener.onCloseAd.
 */
package app.ad.gdt;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private GdtNativeFullScreenAd host;

    CloseClickListener(GdtNativeFullScreenAd host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onCloseAd();
    }
}
