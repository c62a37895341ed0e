/*
 * Keeps ContactImportNewFragment's contact list in step with its LiveData: each emitted list
 * replaces the adapter's items wholesale, the whole list is redrawn, and updateCommitText then
 * refreshes the commit label from the new data.
 */
package app.contact.importer;

import app.ui.dialog.contact.ContactAdapter;

import java.util.List;
import androidx.lifecycle.Observer;

public class ContactListObserver implements Observer {

    public final ContactImportNewFragment contactFragment;

    @Override
    public void onChanged(Object o) {
        List contacts = (List) o;
        ContactImportNewFragment fragment = this.contactFragment;
        ContactAdapter adapter = fragment.adapter;
        adapter.items.clear();
        adapter.items.addAll(contacts);
        // tells the adapter's observers that the data changed
        adapter.notifyDataSetChanged();
        ContactImportNewFragment.updateCommitText(fragment);
    }

    public ContactListObserver(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
