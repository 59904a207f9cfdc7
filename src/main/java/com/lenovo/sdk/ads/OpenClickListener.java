/*
 * On click, opens the DialogOwner's privacyUrl through AppInstallChecker.openH5Url, passing 3. It
 * does this only when there is an activity and the url is non-empty.
 */
package com.lenovo.sdk.ads;

import android.text.TextUtils;
import android.view.View;

class OpenClickListener implements View.OnClickListener {
    final DialogOwner owner;

    OpenClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.activity != null && !TextUtils.isEmpty(this.owner.privacyUrl)) {
            AppInstallChecker.openH5Url(this.owner.activity, this.owner.privacyUrl, 3);
        }

    }
}
