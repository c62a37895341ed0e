/*
 * Holds merge candidates wrapped as Selectable items and counts how many are selected.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact.MergeContact;

import app.ui.dialog.contact.Selectable;

import androidx.lifecycle.ViewModel;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class MergeSelectionViewModel extends ViewModel {
    public final MutableLiveData<List<Selectable<MergeContact>>> mergeItems;

    public MergeSelectionViewModel() {
        mergeItems = new MutableLiveData<>();
    }

    /**
     * Returns 0 when no list is set. Otherwise it counts the entries whose selected flag is true,
     * so three items with two selected give 2.
     */
    public int getSelectedCount() {
        List<Selectable<MergeContact>> items = mergeItems.getValue();
        if (items == null) {
            return 0;
        }
        int cnt = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                cnt++;
            }
        }
        return cnt;
    }
}
