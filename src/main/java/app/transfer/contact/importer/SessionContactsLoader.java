package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.message.MessageRepository;

import g.a.r.c_2;

import java.util.List;

/**
 * The Integer only triggers the load. The contacts come from the content of the view model's
 * current session message.
 */
public final class SessionContactsLoader implements c_2<Integer, List<Contact>> {
    public final ContactImportViewModel viewModel;

    public SessionContactsLoader(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<Contact> apply(Integer integer) {
        final SessionMessage sessionMessage = viewModel.sessionMessage.d();
        final String content = MessageRepository.SessionMessageStore.readContent(sessionMessage);
        // The content is parsed with the generic type held by ContactListType, and the result is
        // cast unchecked to List<Contact>.
        return (List<Contact>) new f.d.b.i_2().e(content, new ContactListType(viewModel).b);
    }
}
