/*
 * Carries a single View, closeView, reachable both as a public field and through its getter and
 * setter.
 */
package com.torvalia.adsdk.lib.model;

import android.view.View;

/**
 * Description: SDK native info
 */
public class NativeAdvertExtraInfo {
    public View closeView;

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

}
