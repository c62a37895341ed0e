package app.transfer.contact.importer;

import com.quavetia.app.transfer.page.contact.input.ActivityContactImport;

import app.contact.importer.SimpleMessageDialog;
import androidx.lifecycle.Observer;

/**
 * Observer for the running flag of an import.<br/>
 * Shows the progress dialog when the import is running and the dialog is not added yet
 */
public class ImportProgressObserver implements Observer<Boolean> {
    public final ActivityContactImport activity;
    public final SimpleMessageDialog progressDialog;

    public ImportProgressObserver(ActivityContactImport activity, SimpleMessageDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onChanged(Boolean running) {
        // running must not be null, since unboxing would throw; ImportViewModel starts it as
        // false.
        if (running) {
            // A false value does nothing, and the dialog is never dismissed here.
            if (!progressDialog.isAdded()) {
                progressDialog.show(activity.getSupportFragmentManager(), "progress");
            }
        }
    }
}
