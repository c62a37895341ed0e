package app.contact.select;

import androidx.lifecycle.Observer;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;

import java.util.List;

/**
 * Feeds a new contact list to the selector's adapter.
 */
public class ContactListObserver implements Observer<List<Contact>> {
    public final ActivityContactSelector activity;

    public ContactListObserver(ActivityContactSelector activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Contact> list) {
        activity.adapter.setItems(list);
        // Runs after setItems, so the callback sees the adapter already holding the new list.
        activity.updateSelectionUi();
    }
}
