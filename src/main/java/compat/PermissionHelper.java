/*
 * Passes a runtime-permission request for an activity straight to ActivityCompat. The answer comes
 * back to that activity's onRequestPermissionsResult with the same requestCode.
 */
package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The agreement screen's runtime-permission request, through ActivityCompat.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
