/*
 * Publishes a loaded contact list and marks the load successful.
 */
package app.contact.select;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.enums.LoadState;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoadSuccessHandler implements Consumer<List<Contact>> {
    public final ContactSelectorViewModel viewModel;

    public LoadSuccessHandler(ContactSelectorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<Contact> contactList) {
        // Copies the list, so later changes to the emitted list do not reach the LiveData value.
        // Like every setValue call, this must run on the main thread.
        viewModel.contacts.setValue(new ArrayList<>(contactList));
        // Clears the set in place without calling setValue, so observers of selectedContacts are
        // not notified. Throws if the value was set to null.
        Objects.requireNonNull(viewModel.selectedContacts.getValue()).clear();
        // Set last, so observers of loadState already find the new contacts and the empty
        // selection.
        viewModel.loadState.setValue(LoadState.loadSuccess);
    }
}
