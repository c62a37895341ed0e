/*
 * Captures the generic type List<Contact> so that Gson can parse contact JSON.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class ContactListType extends TypeToken<List<Contact>> {
    public ContactListType(ContactImportViewModel viewModel) {
    }
}
