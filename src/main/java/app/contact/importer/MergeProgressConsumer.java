package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportProgress;
import app.transfer.contact.importer.ImportViewModel;

/**
 * Forwards each merge progress step to mergeProgressViewModel. The log shows index/total and the
 * title.
 */
public class MergeProgressConsumer implements g.a.r.b<ImportProgress> {
    public final ContactMergeFragment mergeFragment;

    @Override
    public void accept(ImportProgress progress) {
        ImportViewModel viewModel = mergeFragment.mergeProgressViewModel;
        viewModel.updateProgress(progress);
        Log.d("ImportMerge", "progress: " + progress.index + "/" + progress.total + "   " + progress.title);
    }

    public MergeProgressConsumer(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
