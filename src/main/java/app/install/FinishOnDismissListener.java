/*
 * Ends the install-app activity whenever the dialog it is set on is dismissed, by any means.
 */
package app.install;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final ActivityInstallAppList activity;

    public FinishOnDismissListener(ActivityInstallAppList activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
