package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportViewModel;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.List;

public class ContactStartConsumer implements g.a.r.b<g.a.p.b> {

    public final ContactImportNewFragment contactFragment;

    @Override
    public void accept(g.a.p.b disposable) {
        ContactImportNewFragment fragment = this.contactFragment;
        ImportViewModel viewModel = fragment.selectionModel;
        // This is a second read of the selection. If it changed after the click, this total
        // differs from the count ImportCommitListener sends.
        List<Contact> contacts = fragment.importModel.getSelectedContacts();
        viewModel.start(contacts.size());
        Log.d("ContactImportNew", "import start ");
    }

    public ContactStartConsumer(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
