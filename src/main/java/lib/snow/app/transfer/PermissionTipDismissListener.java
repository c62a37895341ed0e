/*
 * Dismiss listener that reruns MainActivity's permissionCheckTask when the dialog closes. It reads
 * the task field from the activity at dismiss time.
 */
package lib.snow.app.transfer;

import android.content.DialogInterface;

import com.quavetia.app.transfer.MainActivity;

/**
 * Closing the permission tip asks again for the permissions still missing, so the user can grant
 * them after reading why they are needed.
 */
public final class PermissionTipDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity owner;

    public PermissionTipDismissListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // A dialog can be dismissed while its activity is going away. The check is skipped then,
        // so no permission request starts for a finished screen.
        if (!this.owner.isFinishing() && !this.owner.isDestroyed()) {
            this.owner.permissionCheckTask.run();
        }
    }
}
