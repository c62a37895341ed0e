/*
 * Completion callback for the new-contact import stream: once every selected contact has been
 * processed, it calls finish(null) on the hosting fragment's progressModel and logs the end.
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportViewModel;
import io.reactivex.functions.Action;

public class ContactCompleteAction implements Action {

    public final ContactImportNewFragment contactFragment;

    @Override
    public void run() {
        ImportViewModel viewModel = contactFragment.progressModel;
        viewModel.finish(null);
        Log.d("ContactImportNew", "import complete ");
    }

    public ContactCompleteAction(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
