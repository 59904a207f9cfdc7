/*
 * Contract a page implements so its host can pass it the intent, back presses, and pause, resume
 * and destroy calls.
 */
package com.lenovo.sdk.ads;

import android.content.Intent;
import android.view.View;

public interface PageLifecycle {
    void handleIntent(Intent intent);

    boolean canGoBack();

    View getView();

    void onBackPressed();

    void onDestroy();

    void onPause();

    void onResume();
}
