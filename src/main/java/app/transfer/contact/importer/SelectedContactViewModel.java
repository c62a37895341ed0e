package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import app.ui.dialog.contact.Selectable;

import d.n.x;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactViewModel extends x {
    public final d.n.p<List<Selectable<Contact>>> items;

    public SelectedContactViewModel() {
        items = new d.n.p<>();
    }

    /**
     * Returns a new list of the selected contacts in list order. It is empty, never null, when
     * items has no value.
     */
    public final List<Contact> getSelectedContacts() {
        final List<Selectable<Contact>> contacts = items.d();
        final List<Contact> selected = new ArrayList<>();
        if (contacts == null) {
            return selected;
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).selected) {
                selected.add(contacts.get(i).item);
            }
        }
        return selected;
    }
}
