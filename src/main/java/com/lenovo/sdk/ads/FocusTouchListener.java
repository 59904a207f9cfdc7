/*
 * While the title bar's input field has focus, a touch restores the input and is consumed;
 * otherwise the touch passes on. inputField must be non-null.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
    final WebTitleBar owner;

    FocusTouchListener(WebTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.inputField.hasFocus()) {
            owner.restoreInput();
            return true;
        }
        return false;
    }
}
