/*
 * Dismiss listener for the permission tip dialog shown by ContactImportFragment: when the dialog
 * closes, it posts the fragment's refreshTask to the UI thread through the host activity.
 */
package app.contact.importer;

import android.content.DialogInterface;

public final class ImportDismissListener implements DialogInterface.OnDismissListener {
    public final ContactImportFragment importFragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ContactImportFragment contactImportListFragment = this.importFragment;
        contactImportListFragment.requireActivity().runOnUiThread(contactImportListFragment.refreshTask);
    }

    public ImportDismissListener(ContactImportFragment fragment) {
        this.importFragment = fragment;
    }
}
