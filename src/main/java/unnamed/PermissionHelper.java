/*
 * checkPermission returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 * requestPermissions returns at once, and the answer arrives in the activity's
 * onRequestPermissionsResult with the same requestCode.
 */
package unnamed;

import android.app.Activity;

/**
 * Wraps the platform's runtime permission check and request.
 */
public final class PermissionHelper {
    public static int checkPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
