// Replacement for AndPermission's settings request (com.yanzhenjie.permission.h_2, obfuscated name;
// not served under that name): opens the app's settings page and says when the user comes back.
package com.yanzhenjie.permission;

import android.content.Context;

public class h_2 {
    /** Told when the user comes back from the settings page. */
    public interface a_2 {
        void onAction();
    }

    private final Context context;
    private a_2 comeback;

    h_2(Context context) {
        this.context = context;
    }

    public h_2 a(a_2 comeback) {
        this.comeback = comeback;
        return this;
    }

    public void start() {
        PermissionActivity.openSettings(context, new Runnable() {
            @Override
            public void run() {
                if (comeback != null) comeback.onAction();
            }
        });
    }
}
