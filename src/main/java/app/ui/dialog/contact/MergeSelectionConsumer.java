package app.ui.dialog.contact;

import app.contact.importer.ContactMergeFragment;
import app.contact.importer.MergeSelectionCallback;
import androidx.core.util.Consumer;

/**
 * On every toggle, asks the merge fragment behind the listener to recount the selection.
 */
public final class MergeSelectionConsumer implements Consumer {
    public final MergeContactAdapter adapter;

    @Override
    public final void accept(Object selectionEvent) {
        // The event is not read, because the fragment recounts from its own state.
        if (adapter.listener != null) {
            // The listener is cast to MergeSelectionCallback, so any other MergeSelectionListener
            // throws ClassCastException here.
            ContactMergeFragment.updateCount(((MergeSelectionCallback) adapter.listener).mergeFragment);
        }
    }

    public MergeSelectionConsumer(MergeContactAdapter adapter) {
        this.adapter = adapter;
    }
}
