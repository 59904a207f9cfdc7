/*
 * Adds nothing to LXMediaController; its only constructor forwards the Context.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;

public class LXSimpleController extends LXMediaController {
    public LXSimpleController(Context context) {
        super(context);
    }
}
