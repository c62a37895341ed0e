/*
 * Loads the contacts carried by one stored session message and, on request, compares them with the
 * contacts already on the device. The constructor looks up the message and parses its content on
 * an io thread. It posts null when the message is missing or parsing fails. importContacts() reads
 * the device contacts, groups them by display name, and splits the received list into new,
 * mergeable and unchanged contacts. loadState tracks that second step. disposable holds the
 * running subscription so that a new call or onCleared() can cancel it.
 */
package app.transfer.contact.importer;

import android.content.ContentResolver;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.Contact.MergeContact;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.LoadState;
import com.quavetia.app.transfer.enums.MessageType;

import app.net.storage.AppConfig;
import app.transfer.database.repository.MessageRepository;
import app.util.FileSizeFormatter;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ContactImportViewModel extends ViewModel {

    public final MutableLiveData<SessionMessage> sessionMessage;
    public final MutableLiveData<LoadState> loadState;
    public final MutableLiveData<List<Contact>> contacts;       // received contacts
    public final MutableLiveData<List<Contact>> newContacts;    // received contacts with no local contact of the same name
    public final MutableLiveData<List<MergeContact>> mergeContacts;  // local contacts that get new data
    public final MutableLiveData<List<Contact>> unchangedContacts;   // received contacts with no new data
    public Disposable disposable;

    public ContactImportViewModel(long messageId) {
        loadState = new MutableLiveData<>(LoadState.unload);
        contacts = new MutableLiveData<>();
        newContacts = new MutableLiveData<>();
        mergeContacts = new MutableLiveData<>();
        unchangedContacts = new MutableLiveData<>();
        final SessionMessage message = MessageRepository.SessionMessageStore.findMessage(messageId);
        // A missing message is reported with its id, and sessionMessage is created without a
        // value, so later getValue() calls return null.
        if (message == null) {
            AppConfig.reportInvalidMessage(messageId,
                    MessageType.contact);
            // Nothing to load: a null list makes ContactImportObserver tell the message is lost.
            sessionMessage = new MutableLiveData<>();
            contacts.postValue(null);
            return;
        }
        final Session messageSession = MessageRepository.SessionMessageStore.findSession(message.getSessionId());
        new MutableLiveData<>(messageSession);
        sessionMessage = new MutableLiveData<>(message);
        // The value 1 only starts the chain, and SessionContactsLoader reads the message from
        // sessionMessage, so sessionMessage must be set before this line. The parse runs on an io
        // thread, so the result is published with postValue. Any error goes to LoadErrorConsumer,
        // which posts null.
        Single.just(1).map(new SessionContactsLoader(this))
                .subscribeOn(Schedulers.io())
                .subscribe(contacts::postValue, new LoadErrorConsumer(this));
    }

    /**
     * Must run on the main thread because it calls loadState.setValue() directly. contacts must
     * already hold the received list, because the classification step reads it.
     */
    public void importContacts(ContentResolver resolver) {
        // Cancels an earlier run that is still in progress, so only the latest run posts results
        // and sets loadState.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        loadState.setValue(LoadState.loading);
        Objects.requireNonNull(resolver, "item is null");
        // subscribeOn runs the reading and classifying on an io thread. observeOn moves the final
        // success or failure callback to the main thread, where LoadSuccessConsumer and
        // LoadFailConsumer call setValue.
        disposable = Single.just(resolver)
                .map(new Function<ContentResolver, HashMap<String, List<Contact>>>() {
                    @Override
                    public HashMap<String, List<Contact>> apply(ContentResolver contentResolver) {
                        // Groups device contacts by display name and keeps duplicates in one list:
                        // device contacts Ann, Ann and Bob give {Ann: [two contacts], Bob: [one
                        // contact]}.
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
                .doOnSuccess(new Consumer<HashMap<String, List<Contact>>>() {
                    @Override
                    public void accept(HashMap<String, List<Contact>> contactMap) {
                        // Runs on the io thread before observeOn, so results are published with
                        // postValue. Each received contact is classified by its display name. With
                        // no local match, it goes to newList. Otherwise mergeExist() compares it
                        // with all same-name local contacts: if it brings new data it goes to
                        // mergeList, and if not it goes to unchangeList. With the map above, a
                        // received Carl goes to newList, and a received Ann goes to one of the
                        // other two lists.
                        final List<Contact> receivedContacts = contacts.getValue();
                        final List<Contact> newList = new ArrayList<>();
                        final List<MergeContact> mergeList = new ArrayList<>();
                        final List<Contact> unchangeList = new ArrayList<>();
                        for (int i = 0; i < receivedContacts.size(); i++) {
                            final Contact item = receivedContacts.get(i);
                            final List<Contact> existList = contactMap
                                    .get(item.getDisplayName());
                            if (existList == null) {
                                newList.add(item);
                            } else {
                                final MergeContact mergeItem
                                        = item.mergeExist(existList);
                                if (mergeItem.hasNewData()) {
                                    mergeList.add(mergeItem);
                                } else {
                                    unchangeList.add(item);
                                }
                            }
                        }
                        newContacts.postValue(newList);
                        mergeContacts.postValue(mergeList);
                        unchangedContacts.postValue(unchangeList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSuccessConsumer(this),
                        new LoadFailConsumer(this));
    }

    /**
     * Only a run that is still in progress is disposed, and only then is loadState reset to
     * unload. A finished run leaves loadState as it ended.
     */
    @Override
    public void onCleared() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            loadState.setValue(LoadState.unload);
        }
    }
}
