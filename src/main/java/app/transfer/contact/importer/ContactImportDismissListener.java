/*
 * When the attached dialog is dismissed, starts the device-contact comparison in the activity's
 * view model, passing the activity's ContentResolver. Dismiss callbacks arrive on the main thread,
 * which importContacts() needs.
 */
package app.transfer.contact.importer;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.contact.input.ActivityContactImport;

public class ContactImportDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityContactImport activity;

    public ContactImportDismissListener(ActivityContactImport activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.viewModel.importContacts(activity.getContentResolver());
    }
}
