/*
 * Ties WebTitleBar's input field to its web view, sending the typed text through normalizeUrl
 * before it loads.
 */
package com.lenovo.sdk.ads;

import android.view.KeyEvent;
import android.view.View;

/**
 * 输入框逻辑
 */
class UrlKeyListener implements View.OnKeyListener {
    final WebTitleBar browser;

    UrlKeyListener(WebTitleBar browser) {
        this.browser = browser;
    }

    /**
     * Enter or search on key down loads the typed text as a url and closes the keyboard.
     */
    @Override
    public boolean onKey(View view, int code, KeyEvent keyEvent) {
        try {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_SEARCH)) {
                // Without a web view nothing loads, but the keyboard is still hidden and editing
                // is still cleared.
                if(this.browser.webView != null) {
                    this.browser.webView.loadUrl(this.browser.normalizeUrl(this.browser.inputField.getText().toString()));
                }

                AppInstallChecker.hideKeyboardForView(this.browser.context, this.browser.inputField);
                this.browser.editing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false leaves the key unconsumed, so default handling still sees the event.
        return false;
    }
}
