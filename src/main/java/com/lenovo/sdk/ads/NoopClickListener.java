/*
 * A click handler that keeps a DialogOwner reference but does nothing on click.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final DialogOwner owner;

    NoopClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
