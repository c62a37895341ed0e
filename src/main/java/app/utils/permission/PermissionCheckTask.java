/*
 * Runnable that checks each permission the activity lists. It either reports success at once or
 * requests only the missing ones, and the answer arrives in
 * PermissionActivity.onRequestPermissionsResult.
 */
package app.utils.permission;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCheckTask implements Runnable {

    public final PermissionActivity activity;

    public PermissionCheckTask(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<String> requestPermissionList = new ArrayList<>();
        List<String> permissionList = activity.getRequestedPermissions();
        for (int i = 0; i < permissionList.size(); i++) {
            String permission = permissionList.get(i);
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(permission);
            }
        }
        // When nothing is missing, including when the list is empty, onPermissionsGranted is
        // called directly and no dialog appears.
        if (requestPermissionList.size() == 0) {
            activity.onPermissionsGranted();
        } else {
            String[] requestPermissionArray = requestPermissionList.toArray(new String[0]);
            // Code 2222 must match the case in PermissionActivity.onRequestPermissionsResult, or
            // the result is ignored.
            ActivityCompat.requestPermissions(activity, requestPermissionArray, 2222);
        }
    }
}
