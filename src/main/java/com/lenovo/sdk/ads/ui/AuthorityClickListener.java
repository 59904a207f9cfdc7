/*
 * Toggles the permissions panel of the download dialog: a click shows the panel if it is GONE, and
 * hides it (GONE) if it is VISIBLE or INVISIBLE.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

class AuthorityClickListener implements View.OnClickListener {
    final View authContainer;
    final DownloadDialog dialog;

    AuthorityClickListener(DownloadDialog dialog,View view) {
        this.dialog = dialog;
        this.authContainer = view;
    }

    @Override
    public void onClick(View view) {
        this.authContainer.setVisibility(this.authContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
