/*
 * Receives each ImportProgress on the main thread from the new-contact import stream and hands it
 * to the fragment's progressModel, so the shared ImportViewModel advances one step per processed
 * contact.
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportProgress;
import app.transfer.contact.importer.ImportViewModel;
import io.reactivex.functions.Consumer;

/**
 * Forwards each import progress step to progressModel. The log shows index/total and the title.
 */
public class ContactProgressConsumer implements Consumer<ImportProgress> {
    public final ContactImportNewFragment contactFragment;

    @Override
    public void accept(ImportProgress progress) {
        ImportViewModel viewModel = contactFragment.progressModel;
        viewModel.updateProgress(progress);
        // For example, index 2 of total 5 logs "progress: 2/5" followed by three spaces and the
        // title.
        Log.d("ContactImportNew", "progress: " + progress.index + "/" + progress.total + "   " + progress.title);
    }

    public ContactProgressConsumer(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
