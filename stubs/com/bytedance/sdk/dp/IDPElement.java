// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import android.view.View;

/** A single video card. */
public interface IDPElement {
    View getView();

    String getTitle();

    String getUserName();

    int getCommentCount();

    void reportShow();

    void destroy();
}
