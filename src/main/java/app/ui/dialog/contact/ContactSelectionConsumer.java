package app.ui.dialog.contact;

import app.contact.importer.ContactSelectionCallback;
import app.contact.importer.ContactImportNewFragment;
import androidx.core.util.Consumer;

/**
 * On every toggle, asks the import fragment behind the listener to refresh its commit text.
 */
public final class ContactSelectionConsumer implements Consumer {
    public final ContactAdapter adapter;

    @Override
    public final void accept(Object selectionEvent) {
        // The event is not read, because the fragment rebuilds the text from its own state.
        if (adapter.listener != null) {
            // The listener is cast to ContactSelectionCallback, so any other ContactSelectionListener
            // throws ClassCastException here.
            ContactImportNewFragment.updateCommitText(((ContactSelectionCallback) adapter.listener).contactFragment);
        }

    }

    public ContactSelectionConsumer(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
