/*
 * Holds the contact selector's load state (starting at unload), the loaded contacts (starting
 * empty), the selected contacts (starting as an empty set) and the subscription of a load.
 * LoadSuccessHandler and LoadErrorHandler write these fields; onCleared ends a load that is still
 * running when the view model goes away.
 */
package app.contact.select;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.enums.LoadState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactSelectorViewModel extends ViewModel {
    /**
     * Tag used by both load loggers.
     */
    public static final String TAG = "l";
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.unload);
    public final MutableLiveData<List<Contact>> contacts = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Set<Contact>> selectedContacts = new MutableLiveData<>(new HashSet<>());
    /**
     * LoadErrorHandler sets this to null on failure; onCleared disposes it only if it is set and
     * not yet disposed.
     */
    public Disposable loadSubscription;

    // Stops a contact load that is still running
    @Override
    public void onCleared() {
        if (loadSubscription == null) {
            return;
        }
        if (loadSubscription.isDisposed()) {
            return;
        }
        loadSubscription.dispose();
        // Cleared so the disposed subscription is not kept.
        loadSubscription = null;
    }
}
