/*
 * Toggles the selected flag of the wrapper currently bound to a contact row, reports the change as
 * a ContactSelectionEvent to the callback, then shows or hides the check mark using INVISIBLE,
 * matching how ContactAdapter binds it.
 */
package app.ui.dialog.contact;

import android.view.View;

import com.quavetia.app.transfer.bo.contact.Contact;
import androidx.core.util.Consumer;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactAdapter.ContactViewHolder holder;
    public final Consumer callback;

    @Override
    public final void onClick(View view) {
        Selectable<Contact> item = holder.item;
        // A holder that has not been bound yet has no item, and the tap is ignored.
        if (item != null) {
            boolean select = !item.selected;
            item.selected = select;
            int position = holder.getAdapterPosition();
            ContactAdapter.ContactSelectionEvent event = new ContactAdapter.ContactSelectionEvent(position, item, select, null);
            callback.accept(event);
            holder.checkView.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        }

    }

    public ContactClickListener(ContactAdapter.ContactViewHolder holder, Consumer callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
