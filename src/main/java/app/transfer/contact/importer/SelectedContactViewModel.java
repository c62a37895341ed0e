/*
 * Holds received contacts wrapped as Selectable items and extracts the selected ones for import.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import app.ui.dialog.contact.Selectable;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class SelectedContactViewModel extends ViewModel {
    public final MutableLiveData<List<Selectable<Contact>>> items;

    public SelectedContactViewModel() {
        items = new MutableLiveData<>();
    }

    /**
     * Always returns a new list, which is empty when no value is set. It keeps the selected
     * contacts in list order: entries A selected, B not, and C selected give [A, C].
     */
    public final List<Contact> getSelectedContacts() {
        final List<Selectable<Contact>> contacts = items.getValue();
        final List<Contact> selected = new ArrayList<>();
        if (contacts == null) {
            return selected;
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).selected) {
                selected.add(contacts.get(i).item);
            }
        }
        return selected;
    }
}
