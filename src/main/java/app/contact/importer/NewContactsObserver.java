/*
 * Replaces the same-contacts adapter's items with each new list and redraws the whole list.
 */
package app.contact.importer;

import androidx.lifecycle.Observer;

import app.ui.dialog.contact.ContactAdapter;
import app.ui.dialog.contact.Selectable;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.List;

public class NewContactsObserver implements Observer<List<Selectable<Contact>>> {
    public final ContactImportSameFragment owner;

    public NewContactsObserver(ContactImportSameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<Selectable<Contact>> selectables) {
        ContactAdapter adapter = owner.adapter;
        // The adapter keeps its own list object and only its contents change; a null value would
        // throw at addAll.
        adapter.items.clear();
        adapter.items.addAll(selectables);
        adapter.notifyDataSetChanged();
    }
}
