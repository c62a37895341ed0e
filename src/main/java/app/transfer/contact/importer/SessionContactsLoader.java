/*
 * Reads the content of the view model's session message and parses it as a JSON list of contacts.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.repository.MessageRepository;

import io.reactivex.functions.Function;

import java.util.List;
import com.google.gson.Gson;

public final class SessionContactsLoader implements Function<Integer, List<Contact>> {
    public final ContactImportViewModel viewModel;

    public SessionContactsLoader(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The incoming integer is ignored, and sessionMessage must already hold the message.
     * ContactListType supplies the full List<Contact> type, which Gson needs because generic types
     * are erased at runtime.
     */
    @Override
    public List<Contact> apply(Integer integer) {
        final SessionMessage sessionMessage = viewModel.sessionMessage.getValue();
        final String content = MessageRepository.SessionMessageStore.getContent(sessionMessage);
        return (List<Contact>) new Gson().fromJson(content, new ContactListType(viewModel).getType());
    }
}
