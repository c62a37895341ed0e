/*
 * Closes the activity of the owning ContactImportObserver once its dialog is dismissed, for
 * example after the lost-message dialog.
 */
package app.transfer.contact.importer;

import android.content.DialogInterface;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final ContactImportObserver owner;

    public FinishOnDismissListener(ContactImportObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
