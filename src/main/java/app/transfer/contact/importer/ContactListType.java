package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.List;

/**
 * Subclassed only to fix List<Contact> as the generic argument of its superclass.
 */
public class ContactListType extends f.d.b.b0.a<List<Contact>> {
    public ContactListType(ContactImportViewModel viewModel) {
    }
}
