package app.ad.gdt;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private GdtNativeFullScreenAd host;

    CloseClickListener(GdtNativeFullScreenAd nativeFullScreenAd3) {
        this.host = nativeFullScreenAd3;
    }

    @Override
    public void onClick(View v) {
        host.listener.onCloseAd();
    }
}
