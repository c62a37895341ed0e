/*
 * Closes the file selection screen when a dialog is dismissed. finish is posted through
 * runOnUiThread, so it runs on the UI thread even when the dismiss callback arrives on another
 * thread.
 */
package app.transfer.select;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final ActivitySelectFile activity;

    public DismissFinishListener(ActivitySelectFile activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        final ActivitySelectFile activity = this.activity;
        activity.runOnUiThread(() -> activity.finish());
    }
}
