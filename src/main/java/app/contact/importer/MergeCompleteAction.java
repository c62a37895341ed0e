/*
 * Completion callback for the merge stream: after the last selected item is processed, it calls
 * finish(null) on the merge fragment's mergeProgressViewModel and logs the end.
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportViewModel;
import io.reactivex.functions.Action;

public class MergeCompleteAction implements Action {

    public final ContactMergeFragment mergeFragment;

    @Override
    public void run() {
        ImportViewModel viewModel = mergeFragment.mergeProgressViewModel;
        viewModel.finish(null);
        Log.d("ImportMerge", "import complete ");
    }

    public MergeCompleteAction(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
