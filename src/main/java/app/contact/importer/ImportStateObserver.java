/*
 * Reacts to ContactImportViewModel.loadState for ContactImportFragment. While the state is
 * loading, it shows the shared loading dialog. On any other state, it hides the dialog and turns
 * the three result lists (new, merge and unchanged) into Selectable wrappers, which it pushes into
 * the three per-tab view models. It then rewrites the tab titles with the list sizes and refreshes
 * the indicator, so the tabs and their pages update together.
 */
package app.contact.importer;

import android.util.Log;

import app.transfer.contact.importer.ContactSelectionViewModel;
import app.transfer.contact.importer.MergeSelectionViewModel;
import app.transfer.contact.importer.SelectedContactViewModel;
import app.ui.dialog.contact.Selectable;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.enums.LoadState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.lifecycle.Observer;

public class ImportStateObserver implements Observer {
    public final ContactImportFragment importFragment;

    @Override
    public void onChanged(Object o) {
        LoadState state = (LoadState) o;
        Log.d(ContactImportFragment.TAG, "load status changed: " + state.name());
        // The isAdded guard keeps a repeated loading state from showing a second copy of the
        // dialog.
        if (LoadState.loading.equals(state)) {
            if (!importFragment.loadingDialog.isAdded())
                importFragment.loadingDialog.show(importFragment.getChildFragmentManager(), "loading");
        } else {
            // Every state other than loading ends up here and rebuilds all three lists.
            if (importFragment.loadingDialog.isAdded())
                importFragment.loadingDialog.dismiss();
            ContactImportFragment fragment = importFragment;
            SelectedContactViewModel newModel = fragment.newContactsViewModel;

            List<Contact> contacts = fragment.importViewModel.newContacts.getValue();
            // A missing value becomes an empty list, so the tab still gets a fresh list and a
            // count of 0.
            if (contacts == null)
                contacts = new ArrayList<>();
            // new contacts start out selected
            ArrayList<Selectable<Contact>> newItems = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                Selectable<Contact> item = new Selectable<>(contacts.get(i));
                item.selected = true;
                newItems.add(item);
            }
            newModel.items.setValue(newItems);

            MergeSelectionViewModel mergeModel = fragment.mergeContactsViewModel;
            List<Contact.MergeContact> mergeContacts = fragment.importViewModel.mergeContacts.getValue();
            if (mergeContacts == null)
                mergeContacts = new ArrayList<>();
            // contacts to merge start out selected
            ArrayList<Selectable<Contact.MergeContact>> mergeItems = new ArrayList<>();
            for (int i = 0; i < mergeContacts.size(); i++) {
                Selectable<Contact.MergeContact> item = new Selectable<>(mergeContacts.get(i));
                item.selected = true;
                mergeItems.add(item);
            }
            mergeModel.mergeItems.setValue(mergeItems);

            ContactSelectionViewModel existingModel = fragment.existingContactsViewModel;
            List<Contact> existingContacts = fragment.importViewModel.unchangedContacts.getValue();
            if (existingContacts == null)
                existingContacts = new ArrayList<>();
            // Unlike the other two lists, existing contacts are not marked selected here.
            ArrayList<Selectable<Contact>> existingItems = new ArrayList<>();
            for (int i = 0; i < existingContacts.size(); i++) {
                existingItems.add(new Selectable<>(existingContacts.get(i)));
            }
            existingModel.contacts.setValue(existingItems);
            // Counts are read back from the models just set, e.g. 4 new contacts give "新导入 4";
            // setValue updates the value synchronously, so these reads see the new lists.
            fragment.tabTitles[0] = String.format(Locale.CHINA, "新导入 %d", newModel.items.getValue() != null ? newModel.items.getValue().size() : 0);
            fragment.tabTitles[1] = String.format(Locale.CHINA, "合并 %d", mergeModel.mergeItems.getValue() != null ? mergeModel.mergeItems.getValue().size() : 0);
            fragment.tabTitles[2] = String.format(Locale.CHINA, "已存在 %d", existingModel.contacts.getValue() != null ? existingModel.contacts.getValue().size() : 0);
            // Asks the indicator to refresh from the pager, whose getPageTitle reads the tabTitles
            // just written.
            fragment.tabIndicator.notifyDataSetChanged();
        }
    }

    public ImportStateObserver(ContactImportFragment fragment) {
        this.importFragment = fragment;
    }
}
