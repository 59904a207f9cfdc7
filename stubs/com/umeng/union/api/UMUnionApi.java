// Stand-in for the Umeng union ad SDK (com.umeng.union), not the vendor's code: only what this app's callers use.
package com.umeng.union.api;

import android.view.View;

public interface UMUnionApi {
    enum AdType {
        SPLASH
    }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T ad);

        void onFailure(AdType type, String msg);
    }

    interface SplashAdListener {
        void onExposed();

        void onClicked(View view);

        void onDismissed();

        void onError(int code, String msg);
    }
}
