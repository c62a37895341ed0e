package app.transfer.contact.importer;

import android.content.ContentResolver;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.Contact.MergeContact;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.LoadState;
import com.quavetia.app.transfer.enums.MessageType;

import app.net.storage.AppConfig;
import app.transfer.database.message.MessageRepository;
import app.utils.FileSizeFormatter;

import d.n.x;

import g.a.r.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Loads received contacts from a session message when constructed. importContacts() then sorts
 * them against local contacts by display name.
 */
public class ContactImportViewModel extends x {

    public final d.n.p<SessionMessage> sessionMessage;
    public final d.n.p<LoadState> loadState;
    public final d.n.p<List<Contact>> contacts;       // received contacts
    public final d.n.p<List<Contact>> newContacts;    // received contacts with no local contact of the same name
    public final d.n.p<List<MergeContact>> mergeContacts;  // local contacts that get new data
    public final d.n.p<List<Contact>> unchangedContacts;   // received contacts with no new data
    public g.a.p.b disposable;

    public ContactImportViewModel(long messageId) {
        loadState = new d.n.p<>(LoadState.unload);
        contacts = new d.n.p<>();
        newContacts = new d.n.p<>();
        mergeContacts = new d.n.p<>();
        unchangedContacts = new d.n.p<>();
        final SessionMessage message = MessageRepository.SessionMessageStore.findMessage(messageId);
        if (message == null) {
            AppConfig.reportInvalidMessage(messageId,
                    MessageType.contact);
        }
        final Session messageSession = MessageRepository.SessionMessageStore.findSession(message.getSessionId());
        new d.n.p<>(messageSession);
        sessionMessage = new d.n.p<>(message);
        // The received list goes to contacts. On error LoadErrorConsumer sets contacts to null.
        g.a.j_2.i(1).j(new SessionContactsLoader(this))
                .n(g.a.v.a.b)
                .l(contacts::j, new LoadErrorConsumer(this));
    }

    public void importContacts(ContentResolver resolver) {
        // An import still in progress is disposed first, so only the newest import's disposable is
        // kept.
        if (disposable != null && !disposable.e()) {
            disposable.d();
            disposable = null;
        }
        // loading is set on the calling thread before the resolver is checked, so a null resolver
        // throws after this.
        loadState.i(LoadState.loading);
        Objects.requireNonNull(resolver, "item is null");
        disposable = new g.a.s.e.c.h_2<>(resolver)
                .j(new c_2<ContentResolver, HashMap<String, List<Contact>>>() {
                    @Override
                    public HashMap<String, List<Contact>> apply(ContentResolver contentResolver) {
                        // Several local contacts can share one display name, so each key maps to a
                        // list of them.
                        final HashMap<String, List<Contact>> existMap = new HashMap<>();
                        final List<Contact> contacts = FileSizeFormatter.readContacts(contentResolver);
                        for (Contact contact : contacts) {
                            String name = contact.getDisplayName();
                            List<Contact> sameName = existMap.get(name);
                            if (sameName == null) {
                                sameName = new ArrayList<>();
                                existMap.put(name, sameName);
                            }
                            sameName.add(contact);
                        }
                        return existMap;
                    }
                })
                .g(new g.a.r.b<HashMap<String, List<Contact>>>() {
                    @Override
                    public void accept(HashMap<String, List<Contact>> contactMap) {
                        // contacts must already hold the received list; a null value throws here.
                        final List<Contact> receivedContacts = contacts.d();
                        final List<Contact> newList = new ArrayList<>();
                        final List<MergeContact> mergeList = new ArrayList<>();
                        final List<Contact> unchangeList = new ArrayList<>();
                        for (int i = 0; i < receivedContacts.size(); i++) {
                            final Contact item = receivedContacts.get(i);
                            final List<Contact> existList = contactMap
                                    .get(item.getDisplayName());
                            // Matching uses the exact display name only. With received Ann and Bob
                            // and two local Ann entries, Bob goes to newContacts and Ann is merged
                            // against both local entries.
                            if (existList == null) {
                                newList.add(item);
                            } else {
                                final MergeContact mergeItem
                                        = item.mergeExist(existList);
                                // A match that adds no data goes to unchangedContacts instead of
                                // mergeContacts.
                                if (mergeItem.hasNewData()) {
                                    mergeList.add(mergeItem);
                                } else {
                                    unchangeList.add(item);
                                }
                            }
                        }
                        // All three lists are replaced on each import, so a second run does not
                        // add to the first.
                        newContacts.j(newList);
                        mergeContacts.j(mergeList);
                        unchangedContacts.j(unchangeList);
                    }
                })
                .n(g.a.v.a.b)
                .k(g.a.o.a.a.a())
                .l(new LoadSuccessConsumer(this),
                        new LoadFailConsumer(this));
    }

    @Override
    public void a() {
        // When cleared, a running import is disposed and loadState returns to unload. A finished
        // import keeps its state.
        if (disposable != null && !disposable.e()) {
            disposable.d();
            loadState.i(LoadState.unload);
        }
    }
}
