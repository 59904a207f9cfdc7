/*
 * Receives JD click, close and exposure events for one inflated native view and forwards them to
 * the owning JdNativeAd's callback. Click and exposure use that object's flags, which loadAd
 * resets, so each load reports each of them at most once.
 */
package e.f.a.a.jd;

import android.view.View;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

final class JdNativeInteractionListener implements JADNativeInteractionListener {
    private View view;
    private JdNativeAd outer;

    JdNativeInteractionListener(JdNativeAd outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (outer.clicked) {
            return;
        }
        outer.clicked = true;
        outer.callback.onAdClicked(this.view, outer.adConfig);
    }

    @Override
    public final void onClose(View view) {
        // Close passes on the view that the SDK supplies, while click and exposure report the root
        // view stored at construction.
        outer.callback.onADClose(view);
    }

    @Override
    public final void onExposure() {
        if (!outer.exposurePending) {
            return;
        }
        outer.exposurePending = false;
        outer.callback.onAdShow(this.view, outer.adConfig);
    }
}
