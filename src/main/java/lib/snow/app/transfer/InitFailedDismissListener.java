/*
 * Ties a dialog's dismissal to the end of a MainActivity: the listener keeps the activity and
 * calls finish on it from onDismiss.
 */
package lib.snow.app.transfer;

import android.content.DialogInterface;

import com.quavetia.app.transfer.MainActivity;

public final class InitFailedDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity owner;

    public InitFailedDismissListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissal of the dialog finishes the owning activity.
        this.owner.finish();
    }
}
