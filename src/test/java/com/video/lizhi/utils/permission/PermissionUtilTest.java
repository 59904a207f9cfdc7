package com.video.lizhi.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runtime permissions asked through PermissionUtil (on the AndPermission replacement): Android asks
 * the user, and the caller hears the answer; one refused for good counts as denied on Android 10+.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();

    /** Asks as the app does, and answers Android's request with the user's choice. */
    private void ask(boolean grant) {
        PermissionUtil.requestPermission(activity, LOCATION, new OnPermissionListener() {
            public void onGranted() {
                answers.add("granted");
            }

            public void onDenied() {
                answers.add("denied");
            }
        });
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, dialog).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        }
        asking.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void theUsersAnswerReachesTheCaller() {
        ask(false);
        ask(true);
        assertEquals("[denied, granted]", answers.toString());
    }

    @Test
    public void oneAskedAloneAndRefusedIsDenied() {
        PermissionUtil.requestPermission(activity, LOCATION[0], new OnPermissionListener() {
            public void onGranted() {
                answers.add("granted");
            }

            public void onDenied() {
                answers.add("denied");
            }
        });
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[denied]", answers.toString());
    }
}
