package app.contact.importer;

import app.ui.dialog.contact.MergeContactAdapter;

/**
 * Set as the merge adapter's listener by ContactMergeFragment and holds that fragment.
 */
public class MergeSelectionCallback implements MergeContactAdapter.MergeSelectionListener {
    public final ContactMergeFragment mergeFragment;

    public MergeSelectionCallback(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
