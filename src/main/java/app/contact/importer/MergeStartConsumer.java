package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportViewModel;

/**
 * Sets the progress total from getSelectedCount(). It must equal the number of items
 * MergeCommitListener sends.
 */
public class MergeStartConsumer implements g.a.r.b<g.a.p.b> {

    public final ContactMergeFragment mergeFragment;

    @Override
    public void accept(g.a.p.b disposable) {
        ContactMergeFragment fragment = this.mergeFragment;
        ImportViewModel viewModel = fragment.mergeProgressViewModel;
        viewModel.start(fragment.mergeContactsViewModel.getSelectedCount());
        Log.d("ImportMerge", "import start ");
    }

    public MergeStartConsumer(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
