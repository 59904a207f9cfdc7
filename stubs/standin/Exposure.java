// Shared by the ad SDK stand-ins in stubs/ (not any SDK's own class): when a stand-in reports an ad's exposure.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class Exposure {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Exposure() {
    }

    /** Runs exposure once the host has put the view on its screen (attached it to a window), as an SDK reports an ad's exposure. */
    public static void whenShown(final View view, final Runnable exposure) {
        if (view.isAttachedToWindow()) {
            MAIN.post(exposure);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(exposure);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
