/*
 * Runs when the new-contact import stream is subscribed, before any contact is processed. It reads
 * the currently selected contacts from importModel and calls start with their count, so the
 * progress model knows the total; for example, 5 selected gives start(5).
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ImportViewModel;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.List;
import org.reactivestreams.Subscription;
import io.reactivex.functions.Consumer;

public class ContactStartConsumer implements Consumer<Subscription> {

    public final ContactImportNewFragment contactFragment;

    @Override
    public void accept(Subscription disposable) {
        ContactImportNewFragment fragment = this.contactFragment;
        ImportViewModel viewModel = fragment.progressModel;
        List<Contact> contacts = fragment.importModel.getSelectedContacts();
        viewModel.start(contacts.size());
        Log.d("ContactImportNew", "import start ");
    }

    public ContactStartConsumer(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
