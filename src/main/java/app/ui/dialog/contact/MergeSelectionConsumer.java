package app.ui.dialog.contact;

import app.contact.importer.ContactMergeFragment;
import app.core.main.feature.page.contact.importer.fragment.ContactMergeListener;
import androidx.core.util.Consumer;

/**
 * On every toggle, asks the merge fragment behind the listener to recount the selection.
 */
public final class MergeSelectionConsumer implements Consumer {
    public final MergeContactAdapter adapter;

    @Override
    public final void accept(Object selectionEvent) {
        MergeContactAdapter adapter = this.adapter;
        // The cast event is not read, because the fragment recounts from its own state.
        MergeContactAdapter.MergeSelectionEvent selection = (MergeContactAdapter.MergeSelectionEvent) selectionEvent;
        if (adapter.listener != null) {
            // The listener is cast to ContactMergeListener, so any other MergeSelectionListener
            // throws ClassCastException here.
            ContactMergeFragment.updateCount(((ContactMergeListener) adapter.listener).mergeFragment);
        }
    }

    public MergeSelectionConsumer(MergeContactAdapter adapter) {
        this.adapter = adapter;
    }
}
