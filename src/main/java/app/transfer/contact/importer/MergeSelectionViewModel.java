package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact.MergeContact;

import app.ui.dialog.contact.Selectable;

import d.n.x;

import java.util.List;

public class MergeSelectionViewModel extends x {
    public final d.n.p<List<Selectable<MergeContact>>> mergeItems;

    public MergeSelectionViewModel() {
        mergeItems = new d.n.p<>();
    }

    /**
     * Returns 0 while mergeItems has no value yet.
     */
    public int getSelectedCount() {
        List<Selectable<MergeContact>> items = mergeItems.d();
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
