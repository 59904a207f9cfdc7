// Replacement for AndPermission's runtime request (com.yanzhenjie.permission, not served under the
// names the callers use): asks for the permissions not granted yet, then reports all of them granted,
// or the ones still denied, on the main thread.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    private final Context context;
    private final String[] permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    /** Told when every permission is granted. */
    public PermissionRequest a(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    /** Told which permissions are still denied. */
    public PermissionRequest b(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                List<String> refused = denied();
                if (refused.isEmpty()) {
                    if (granted != null) granted.onAction(Arrays.asList(permissions));
                } else if (denied != null) {
                    denied.onAction(refused);
                }
            }
        };
        if (denied().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(report);
        } else {
            PermissionActivity.requestPermissions(context, permissions, report);
        }
    }

    private List<String> denied() {
        List<String> refused = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        return refused;
    }
}
