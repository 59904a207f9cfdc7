/*
 * Forwards every click on the view it is attached to into the owning DialogOwner's onActionClick
 * handler.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final DialogOwner owner;

    ActionClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.onActionClick();
    }
}
