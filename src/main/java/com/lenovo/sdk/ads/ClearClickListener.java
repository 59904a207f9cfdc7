/*
 * On click, clears the text of the owning WebTitleBar's input field.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final WebTitleBar browser;

    ClearClickListener(WebTitleBar browser) {
        this.browser = browser;
    }


    @Override
    public void onClick(View view) {
        this.browser.inputField.setText("");
    }
}
