/*
 * Base activity that asks for runtime permissions as soon as it is created. onCreate posts a
 * PermissionCheckTask, which requests whichever permissions from getRequestedPermissions are not
 * yet granted under request code 2222. onRequestPermissionsResult turns the answer into one call
 * to onPermissionsGranted or onPermissionsDenied. Subclasses supply the list and the two
 * callbacks.
 */
package app.utils.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionActivity extends AppCompatActivity {

    public final Runnable permissionCheckTask = new PermissionCheckTask(this);

    public abstract List<String> getRequestedPermissions();

    public abstract void onPermissionsDenied(List<String> deniedPermissions);

    public abstract void onPermissionsGranted();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting the check instead of running it defers it until onCreate returns, so any
        // subclass setup done after super.onCreate is already in place.
        Handler handler = new Handler();
        handler.post(permissionCheckTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2222:
                // The request counts as granted only if every result is PERMISSION_GRANTED. Each
                // refused name is collected, so the callback receives exactly the refused
                // permissions.
                boolean permissionsGranted = grantResults.length > 0;
                final ArrayList<String> deniedPermissionList = new ArrayList<>();
                // An empty result array, as from a cancelled request, leaves permissionsGranted
                // false and reports the denial with an empty list.
                for (int i = 0; i < permissions.length; i++) {
                    int result = grantResults[i];
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;
                        deniedPermissionList.add(permissions[i]);
                    }
                }
                if (permissionsGranted) {
                    onPermissionsGranted();
                } else {
                    onPermissionsDenied(deniedPermissionList);
                }
                break;
        }
    }
}
