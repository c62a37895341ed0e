/*
 * Click handler for a contact row: it toggles the bound contact in the shared selection set, then
 * asks the adapter to rebind that row and the activity to refresh its selection display. The
 * callback must be a ContactSelectorBase, and clicks on a holder that was never bound are ignored.
 */
package app.contact.list;

import android.view.View;

import com.quavetia.app.transfer.bo.contact.Contact;

import app.contact.select.ContactSelectorBase;

import java.util.Objects;
import java.util.Set;

public final class ContactSelectListener implements View.OnClickListener {
    public final ContactHolder holder;
    public final ContactHolder.ContactCallback callback;

    public ContactSelectListener(ContactHolder holder, ContactHolder.ContactCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (holder.contact != null) {
            // The position is taken at click time and used to redraw only this row.
            int position = holder.getAdapterPosition();
            Contact contact = holder.contact;
            ContactSelectorBase selector = (ContactSelectorBase) callback;
            Object selected = selector.activity.viewModel.selectedContacts.getValue();
            Objects.requireNonNull(selected);
            Set data = (Set) selected;
            // Toggle the selection state of the clicked contact
            if (!data.remove(contact)) {
                data.add(contact);
            }
            // Rebinding makes bind re-read the set and flip the check view.
            selector.activity.adapter.notifyItemChanged(position);
            selector.activity.updateSelectionUi();
        }
    }
}
