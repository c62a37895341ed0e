/*
 * Mirrors MergeSelectionViewModel.mergeItems into ContactMergeFragment's adapter: each new list
 * replaces the adapter's items, the whole list is redrawn, and updateCount then rewrites the
 * commit label with the selected and total counts.
 */
package app.contact.importer;

import app.ui.dialog.contact.MergeContactAdapter;

import java.util.List;
import androidx.lifecycle.Observer;

public class MergeListObserver implements Observer {

    public final ContactMergeFragment mergeFragment;

    @Override
    public void onChanged(Object o) {
        List items = (List) o;
        MergeContactAdapter adapter = mergeFragment.adapter;
        adapter.items.clear();
        adapter.items.addAll(items);
        // tells the adapter's observers that the data changed
        adapter.notifyDataSetChanged();
        ContactMergeFragment.updateCount(mergeFragment);
    }

    public MergeListObserver(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
