/*
 * Receives each ImportProgress from the merge stream on the main thread and passes it to
 * mergeProgressViewModel, then logs index, total and title, e.g. "progress: 2/5" followed by the
 * title.
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportProgress;
import app.transfer.contact.importer.ImportViewModel;
import io.reactivex.functions.Consumer;

public class MergeProgressConsumer implements Consumer<ImportProgress> {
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
