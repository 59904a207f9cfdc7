package com.lenovo.sdk.ads;

import android.view.View;

/**
 * Handles a click on an ad's view.
 */
public interface AdClickHandler {
    void handleClick(View view);
}
