package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import app.ui.dialog.contact.Selectable;

import d.n.x;

import java.util.List;

/**
 * contacts starts with no value, not an empty list.
 */
public class ContactSelectionViewModel extends x {
    public final d.n.p<List<Selectable<Contact>>> contacts;

    public ContactSelectionViewModel() {
        contacts = new d.n.p<>();
    }
}
