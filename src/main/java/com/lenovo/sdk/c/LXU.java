package com.lenovo.sdk.c;

import android.view.View;

/**
 * The state of one gesture on an ad view: where it started and where the finger is now.
 */
public class LXU {
    public final View view;
    public float x;
    public float y;
    public float startX;
    public float startY;

    public LXU(View view) {
        this.view = view;
    }
}
