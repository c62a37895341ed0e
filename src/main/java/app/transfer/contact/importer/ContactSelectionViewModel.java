/*
 * Holds the received contacts wrapped as Selectable items for a selection screen. The LiveData
 * starts with no value, so getValue() returns null until a list is set.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import app.ui.dialog.contact.Selectable;

import androidx.lifecycle.ViewModel;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class ContactSelectionViewModel extends ViewModel {
    public final MutableLiveData<List<Selectable<Contact>>> contacts;

    public ContactSelectionViewModel() {
        contacts = new MutableLiveData<>();
    }
}
