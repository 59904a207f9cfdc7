// Replacement for AndPermission's transparent activity (com.yanzhenjie.permission, not served under
// the names the callers use): asks Android for permissions, or opens the app's settings page, and
// runs the caller's callback once the user has answered or come back.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;

public class PermissionActivity extends Activity {
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_CALLBACK = "callback";
    private static final SparseArray<Runnable> CALLBACKS = new SparseArray<>();
    private static int nextCallback;

    static void requestPermissions(Context context, String[] permissions, Runnable callback) {
        start(context, permissions, callback);
    }

    static void openSettings(Context context, Runnable callback) {
        start(context, null, callback);
    }

    private static synchronized void start(Context context, String[] permissions, Runnable callback) {
        int key = nextCallback++;
        CALLBACKS.put(key, callback);
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(KEY_PERMISSIONS, permissions)
                .putExtra(KEY_CALLBACK, key);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null) {
            startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)), 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1);
        } else {
            answered();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        answered();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        answered();
    }

    private void answered() {
        Runnable callback;
        synchronized (PermissionActivity.class) {
            int key = getIntent().getIntExtra(KEY_CALLBACK, -1);
            callback = CALLBACKS.get(key);
            CALLBACKS.remove(key);
        }
        finish();
        if (callback != null) callback.run();
    }
}
