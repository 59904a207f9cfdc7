/*
 * On touch release it moves focus to the title bar's input field and marks the bar as editing. It
 * always returns false, so the view's own handling still runs; nothing happens without an input
 * field.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

class ClickTouchListener implements View.OnTouchListener {
    final WebTitleBar owner;

    ClickTouchListener(WebTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (owner.inputField == null) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            owner.focusInput();
            owner.editing = true;
        }
        return false;
    }
}
