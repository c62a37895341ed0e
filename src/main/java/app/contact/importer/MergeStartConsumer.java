/*
 * Runs when the merge stream is subscribed, before any item is processed. It starts
 * mergeProgressViewModel with the count from getSelectedCount(), e.g. 3 checked merge items give
 * start(3), and then logs the start.
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportViewModel;
import org.reactivestreams.Subscription;
import io.reactivex.functions.Consumer;

public class MergeStartConsumer implements Consumer<Subscription> {

    public final ContactMergeFragment mergeFragment;

    @Override
    public void accept(Subscription disposable) {
        ContactMergeFragment fragment = this.mergeFragment;
        ImportViewModel viewModel = fragment.mergeProgressViewModel;
        viewModel.start(fragment.mergeContactsViewModel.getSelectedCount());
        Log.d("ImportMerge", "import start ");
    }

    public MergeStartConsumer(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
