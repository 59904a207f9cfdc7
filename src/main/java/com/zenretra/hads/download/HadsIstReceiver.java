/*
 * Reacts to the system's package-added broadcast by pulling the installed package name out of the
 * intent data and handing it to HadsdLoadService with the argument "d", in a Bundle under the key
 * "pkg".
 */
package com.zenretra.hads.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class HadsIstReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = null;
        if (context != null && intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Uri pkgData = intent.getData();
            if (pkgData != null) {
                // For a package: data URI such as package:com.example.app, the scheme-specific
                // part is com.example.app.
                pkg = pkgData.getSchemeSpecificPart();
            }
            if (pkg != null) {
                if (pkg != null && pkg.contains(":")) {
                    pkg = pkg.subSequence(pkg.indexOf(":") + 1, pkg.length()).toString();
                }
                Bundle extra = new Bundle();
                extra.putString("pkg", pkg);
                HadsdLoadService.start(context, "d", extra);
            }
        }
    }
}
