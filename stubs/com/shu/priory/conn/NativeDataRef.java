// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.conn;

import android.view.View;

/** A self-rendered placeholder ad: its picture has no address, so the view the app reports shown gets a solid colour. */
public class NativeDataRef {
    public String getImgUrl() {
        return "";
    }

    public boolean onExposure(View view) {
        view.setBackgroundColor(0xFF00695C);
        return true;
    }

    public void onClick(View view) {
    }

    public void showIntroduce() {
    }
}
