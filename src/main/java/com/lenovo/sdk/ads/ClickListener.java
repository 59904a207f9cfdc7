/*
 * Passes each View click to an AdClickHandler's handleClick, along with the clicked view.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final AdClickHandler target;

    ClickListener(AdClickHandler target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.handleClick(v);
    }
}
