/*
 * Click handler that finishes the DialogOwner's activity at once, with no delay, and does nothing
 * if that activity is null.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DialogOwner holder;

    CloseClickListener(DialogOwner holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Activity activity = holder.activity;
        if (activity != null) activity.finish();
    }
}
